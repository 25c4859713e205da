package com.pririnia.runpig.activity;

import android.os.Bundle;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 选择地点地图界面
 */
public class Map_ChoicePlaceActivity extends BaseMapActivity {
    @Override
    public void onResumeMap() {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {

    }

    /**
     * Each location fix starts a reverse geocode of its coordinates. The answer arrives later, on
     * its own, in onReverseGeoCodeResult.
     */
    @Override
    public void onLocationReceived(BDLocation location) {
        //通过经纬度获取当前地址
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(),location.getLongitude())));
    }

    @Override
    public void onGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    @Override
    public void onPauseMap() {

    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void onConnected() {

    }
}
