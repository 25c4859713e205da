/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.UiSettings), which is not served: the map's
 * gesture and control switches, kept only.
 */
package com.baidu.mapapi.map;

public final class UiSettings {
    boolean compassEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
