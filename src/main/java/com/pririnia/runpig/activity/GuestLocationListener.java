/*
 * Location listener that pans the driver's map to each fix.
 */
package com.pririnia.runpig.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/** Keeps the driver's map centred on each fix. */
public class GuestLocationListener implements BDLocationListener {
    final GuestMessageActivity activity;

    public GuestLocationListener(GuestMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix arriving before the map exists is dropped, not kept, so the next fix after the map
        // appears is the first one to move it.
        if (location == null || activity.baiduMap == null) {
            return;
        }
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
    }
}
