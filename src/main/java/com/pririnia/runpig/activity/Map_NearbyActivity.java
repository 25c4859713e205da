/*
 * Shows a map, tracks the device's location and handles geocoding results. initMap, run from
 * initLayout, wires the map, a location client that reports fixes to locationListener, and a
 * GeoCoder whose callbacks are this activity. A forward geocode result goes to geoResultHandler,
 * then becomes the only marker, the map centres on it and its coordinates are toasted; a reverse
 * result is only passed to geoResultHandler. The map view follows the activity lifecycle through
 * onAfterResume, onBeforePause and onBeforeDestroy, so initMap must have run before any of them.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.adapter.NearbyPoiAdapter;
import com.pririnia.runpig.tools.LayoutHelper;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * 返回附近地址界面
 */
public class Map_NearbyActivity extends BaseActivity implements
        BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {

    /* 百度地图控件 */
    MapView mapView;

    /* 百度地图 */
    BaiduMap baiduMap;

    /* 百度定位SDK */
    LocationClient locationClient;

    /* 屏幕宽度 */
    int screenWidth;

    /* 图标 */
    BitmapDescriptor markerIcon;

    /*解析地址信息的结果监听*/
    GeoCodeResultHandler geoResultHandler;

    /* 定位结果监听，异步获取定位结果 */
    public NearbyLocationListener locationListener = new NearbyLocationListener(this);

    /* 周边地址列表 */
    ListView poiList;

    /* 当前地址 */
    TextView addressText;


    /**
     * 初始化地图
     */
    private void initMap() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;

	  /* 自定义图标 */
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.flag_01);

        // geoResultHandler gets each successful geocode result before the map is changed.
        geoResultHandler = new GeoCodeResultHandler(this);

        mapView = (MapView) findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        baiduMap.setOnMapClickListener(this);

        // Turned off again in onBeforeDestroy.
        baiduMap.setMyLocationEnabled(true);

        // 定位初始化
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener); // 注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // A 1000 ms scan span asks for a new fix every second until stop() in onBeforeDestroy.
        option.setScanSpan(1000);
        // Fixes then carry address details as well as coordinates.
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.start();

        // The geocoder lives until onBeforeDestroy, where it is destroyed.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);

        mapView.showScaleControl(false);
        // Removes the map view's child at index 1, so this relies on the SDK's child order.
        mapView.removeViewAt(1);

        baiduMap.getUiSettings().setCompassEnabled(true);

        baiduMap.setBuildingsEnabled(false);

        poiList = (ListView) findViewById(R.id.poi_listview);
        poiList.setAdapter(NearbyPoiAdapter.newInstance(this));

        addressText = (TextView) findViewById(R.id.addr_view);

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_map,
                "地图", true, false, 0, null));

        initMap();
    }

    @Override
    public void onAfterResume() {
        mapView.onResume();
    }

    @Override
    public void onBeforePause() {
        mapView.onPause();
    }

    @Override
    public void onBeforeDestroy() {
        // Location is stopped first, then the location layer, map and geocoder are released;
        // mapView is nulled only after its onDestroy.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mGeoCoder.destroy();
        mapView = null;
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }
    }

    /************************************************
     * 地图相关事件监听
     ************************************************/

	/* 地址解析 相关 */

    /**
     * 检索对象
     */
    GeoCoder mGeoCoder = null;
	
	/* 地址解析回调 */


    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null or failed result only shows a toast and leaves the map unchanged.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
            return;
        }

        geoResultHandler.handle(result);

        // Clearing first removes every overlay, so only the newest result's marker remains.
        baiduMap.clear();
        MarkerOptions options = new MarkerOptions()
                .position(result.getLocation()).icon(markerIcon);
        baiduMap.addOverlay(options);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        // %f prints latitude and longitude with six decimal places.
        String strInfo = String.format("纬度：%f 经度：%f",
                result.getLocation().latitude, result.getLocation().longitude);
        Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Failure handling mirrors the forward case: a toast and an early return.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能解析成地址信息", Toast.LENGTH_LONG).show();
            return;
        }

        geoResultHandler.handle(result);

        result.getAddress();

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves the POI click unconsumed.
        return false;
    }

    @Override
    public void onMapClick(LatLng loc) {

    }

}
