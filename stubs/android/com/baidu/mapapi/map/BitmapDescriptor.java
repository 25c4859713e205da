/*
 * Stand-in for Baidu's map SDK (com.baidu.mapapi.map.BitmapDescriptor), which is not served: the picture
 * of a marker, as a drawable resource id.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }
}
