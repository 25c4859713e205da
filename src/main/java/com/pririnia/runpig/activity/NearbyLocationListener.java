/*
 * Location listener for Map_NearbyActivity that acts on one fix only: it centres the map there and
 * asks the geocoder for that point, whose result reaches the screen through its geocoder listener.
 */
package com.pririnia.runpig.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

/** The first fix centres the map and is reverse-geocoded into the address and nearby places. */
public class NearbyLocationListener implements BDLocationListener {
    final Map_NearbyActivity activity;
    /**
     * Set true on the first usable fix; later fixes return early, so the map no longer follows the
     * user.
     */
    boolean located;

    public NearbyLocationListener(Map_NearbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix arriving before mapView exists leaves located false, so a later fix can still be
        // used.
        if (location == null || located || activity.mapView == null) {
            return;
        }
        located = true;
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(here));
        activity.mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(here));
    }
}
