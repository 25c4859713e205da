package com.pririnia.runpig.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

/**
 * Location fixes of a map screen: keeps the latest one, moves the map to the first one and hands
 * each to the screen's onLocationReceived.
 */
public class MapLocationListener implements BDLocationListener {
    final BaseMapActivity activity;
    boolean firstFix = true;

    public MapLocationListener(BaseMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || activity.mapView == null) {
            return;
        }
        activity.location = location;
        if (firstFix) {
            firstFix = false;
            activity.moveMapTo(new LatLng(location.getLatitude(), location.getLongitude()), 16);
        }
        activity.onLocationReceived(location);
    }
}
