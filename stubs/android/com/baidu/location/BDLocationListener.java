/*
 * Stand-in for Baidu's location SDK (com.baidu.location.BDLocationListener), which is not served: gets
 * each fix of a LocationClient, on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
