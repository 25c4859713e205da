/*
 * Map screen for choosing a car that adds nothing to BaseMapActivity: every override is empty, so
 * no layout is set and location, geocoding, connection and lifecycle callbacks are ignored.
 */
package com.pririnia.runpig.activity;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 选择车辆
 */
public class Map_ChoiceCarActivity extends BaseMapActivity {


    @Override
    public void onResumeMap() {

    }

    /**
     * No content view is set here.
     */
    @Override
    public void initLayout(Bundle savedInstanceState) {

    }

    @Override
    public void onLocationReceived(BDLocation location) {

    }

    @Override
    public void onGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override

    public void onPauseMap() {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onBeforeDestroy() {

    }

}
