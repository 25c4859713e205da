/*
 * Place picker on the map that returns the address of the device's position. The first location
 * fix starts one reverse geocode. Its answer becomes a PoiInfo named for the current position and
 * also fills the title. The confirm button sends that PoiInfo back as the activity result and
 * closes the screen.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.view.View;
import com.baidu.mapapi.search.core.PoiInfo;
import com.pririnia.runpig.R;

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
        // 确定 hands the address found for the fix back to the caller.
        findViewById(R.id.rig_fun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no geocode answer has arrived yet, no result is set, and the screen closes
                // with the default canceled result.
                if (place != null) setResult(RESULT_OK, new Intent().putExtra("Map_ResultExtra", place));
                finish();
            }
        });
    }

    /**
     * Stays null until a reverse geocode answer with a location arrives.
     */
    PoiInfo place;
    /**
     * Set on the first fix, so each instance asks for a reverse geocode only once.
     */
    boolean located;

    /**
     * The first location fix starts a reverse geocode of its coordinates. The answer arrives
     * later, on its own, in onReverseGeoCodeResult.
     */
    @Override
    public void onLocationReceived(BDLocation location) {
        if (located) return;
        located = true;
        //通过经纬度获取当前地址
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(location.getLatitude(),location.getLongitude())));
    }

    @Override
    public void onGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null answer, or one with no location, is ignored. The place and title keep their
        // earlier values.
        if (result == null || result.getLocation() == null) return;
        place = new PoiInfo();
        place.name = "当前位置";
        place.address = result.getAddress();
        place.location = result.getLocation();
        // The title bar shows the same address that goes into the returned place.
        titleView.setText(result.getAddress());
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
