/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.BitmapDescriptorFactory), which is not served.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
