/*
 * Stand-in for Baidu's location SDK (com.baidu.location.BDLocation), which is not served: one fix, made
 * from the android.location.Location that LocationManager reported.
 */
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double latitude, longitude;

    public BDLocation(Location fix) {
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
