package com.pririnia.runpig.activity;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.pririnia.runpig.adapter.NearbyPoiAdapter;

/** Geocoder answers of the nearby screen: a found point is looked up for its surroundings; an address fills the text and the list. */
public class GeoCodeResultHandler {
    final Map_NearbyActivity activity;

    public GeoCodeResultHandler(Map_NearbyActivity activity) {
        this.activity = activity;
    }

    public void handle(GeoCodeResult result) {
        activity.mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));
    }

    public void handle(ReverseGeoCodeResult result) {
        activity.addressText.setText(result.getAddress());
        ((NearbyPoiAdapter) activity.poiList.getAdapter()).setData(result.getPoiList());
    }
}
