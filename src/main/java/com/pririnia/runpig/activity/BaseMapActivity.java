/*
 * Base for map screens, built on Baidu maps and the Baidu location client. onCreate sets a titled
 * layout that holds the map and registers the network and exit receivers. It then configures the
 * map, starts a location client that asks for bd09ll fixes with addresses every 1000 ms, and
 * creates a GeoCoder. Location fixes go to locationListener and geocoding results go to
 * geoCoderListener; both are built with this activity. Pause, resume and destroy are passed to the
 * MapView first and then to the subclass hooks.
 */
package com.pririnia.runpig.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.Place;
import com.pririnia.runpig.receive.NetworkStateListener;
import com.pririnia.runpig.receive.NetWorkStatuReceiver;
import com.pririnia.runpig.tools.LayoutHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapActivity extends Activity implements NetworkStateListener {
	
	public MapView mapView;
	public BaiduMap baiduMap;
	public LocationClient locationClient;
	NetWorkStatuReceiver networkReceiver;
	public int screenWidth, screenHeight;
	TextView titleView;
	
	public abstract void onResumeMap();
	public abstract void initLayout(Bundle savedInstanceState);
	public abstract void onLocationReceived(BDLocation location);
	public abstract void onGeoCodeResult(GeoCodeResult result);
	public abstract void onReverseGeoCodeResult(ReverseGeoCodeResult result);
	public abstract void onPauseMap();
	public abstract void onBeforeDestroy();
	
	/**
	 * Registered with the location client in onCreate, so it receives every fix from the moment
	 * start() is called.
	 */
	public MapLocationListener locationListener = new MapLocationListener(this);
	
	//地理位置查询工具类
	public GeoCoder geoCoder = null;
	
	//纪录地点列表
	public List<Place> places = new ArrayList<Place>();
	
	BDLocation location;
	
	/**
	 * 将地图移动到指定位置，zoom为0时保持当前缩放级别
	 */
	public void moveMapTo(LatLng pointTo, float zoom) {
		// A null target returns without moving the map.
		if(pointTo == null) return;
		// A zoom of 0 keeps the current level; for example, with the map at zoom 15 and zoom 0
		// passed in, the map animates to the target and stays at 15.
		if(zoom == 0) zoom = baiduMap.getMapStatus().zoom;
		MapStatus mapStatus = new MapStatus.Builder().target(pointTo).zoom(zoom).build();
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
	}
	
	//地理位置查询监听器
	OnGetGeoCoderResultListener geoCoderListener = new GeoCoderListener(this);
	
	BroadcastReceiver exitReceiver = new BaseExitReceiver(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		this.overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_left);//切换页面的动画效果
		
		// The content view has to be set first, because every findViewById below (txt_center,
		// bmapView) searches this layout.
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_basemap, "地图", true, true, 0, "确定"));
		titleView = (TextView)findViewById(R.id.txt_center);
		
		networkReceiver = NetWorkStatuReceiver.register(this, this);
		registerReceiver(exitReceiver, new IntentFilter("com.pririnia.runpig.exitaction"));
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		mapView = (MapView) findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		// Turns on the my-location layer; onDestroy turns it off again.
		baiduMap.setMyLocationEnabled(true);
		
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		
		LocationClientOption locationOption = new LocationClientOption();
		locationOption.setOpenGps(true);
		locationOption.setCoorType("bd09ll");
		// Requests a fix every 1000 ms for as long as the client runs; onDestroy stops it.
		locationOption.setScanSpan(1000);
		locationOption.setIsNeedAddress(true);
		locationClient.setLocOption(locationOption);
		locationClient.start();
		
		//初始化地理位置查询工具类
		geoCoder = GeoCoder.newInstance();
		// The listener is attached before any query, so no geocode result can arrive without a
		// handler.
		geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
		
		mapView.showScaleControl(false);
		mapView.removeViewAt(1);
		baiduMap.getUiSettings().setCompassEnabled(true);
		baiduMap.setBuildingsEnabled(false);
		
		// Runs last so that subclasses can use mapView, baiduMap, locationClient and geoCoder
		// inside it.
		initLayout(savedInstanceState);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(exitReceiver);
		networkReceiver.unregister();
		// Location updates stop and the my-location layer is turned off before the MapView is
		// destroyed.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		geoCoder.destroy();
		// mapView is null by the time onBeforeDestroy runs, so a subclass must not touch it there.
		mapView = null;
		onBeforeDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.push_in_to_right, R.anim.push_out_from_right);
		JPushInterface.onPause(this);
		// The MapView is paused before the subclass hook runs; onResume mirrors this order.
		mapView.onPause();
		onPauseMap();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		mapView.onResume();
		onResumeMap();
	}
}
