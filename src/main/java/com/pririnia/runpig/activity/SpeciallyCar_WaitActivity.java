/*
 * Shows a waiting screen on the map while a special car is looked for. On the first location fix
 * it drops five markers at fixed small offsets around the user and starts a ten-second timeout.
 * When the timeout fires, the screen shows a centred apology toast and closes. onBeforeDestroy
 * cancels a pending timeout, so a screen that has already closed is not finished a second time.
 */
package com.pririnia.runpig.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.ToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

public class SpeciallyCar_WaitActivity extends BaseMapActivity {

	BitmapDescriptor markerIcon;
	
	@Override
	public void onResumeMap() {
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		titleView.setText("等待页面");
	}

	@Override
	public void onLocationReceived(BDLocation bdLocation) {
		if (markerIcon != null) return; // the cars and the timeout come once, on the first fix
		List<LatLng> mPointList=new ArrayList<LatLng>();
		// Offsets are in degrees. For example, a fix at 30.0000, 120.0000 puts this first marker
		// at 30.0001, 120.0000, about eleven metres north.
		mPointList.add(new LatLng(bdLocation.getLatitude()+0.0001,
				bdLocation.getLongitude()));
		mPointList.add(new LatLng(bdLocation.getLatitude()+0.0004,
				bdLocation.getLongitude()+0.0007));
		mPointList.add(new LatLng(bdLocation.getLatitude()+0.0002,
				bdLocation.getLongitude()+0.0005));
		mPointList.add(new LatLng(bdLocation.getLatitude()-0.0005,
				bdLocation.getLongitude()+0.0001));
		mPointList.add(new LatLng(bdLocation.getLatitude()-0.0002,
				bdLocation.getLongitude()-0.0007));
		
		//图标  
		markerIcon = BitmapDescriptorFactory  
				.fromResource(R.drawable.icon_point_nearby);  
		  
		for(LatLng mLatLng : mPointList){
			//设置marker  
			OverlayOptions mMarkerOption = new MarkerOptions().position(mLatLng)
					.icon(markerIcon);  
			//往地图上添加marker  
			baiduMap.addOverlay(mMarkerOption);  
		}
		// 10*1000l is 10000 ms. Message 0 is the one that onBeforeDestroy removes.
		timeoutHandler.sendEmptyMessageDelayed(0, 10*1000l);
	}
	
	@Override
	public void onGeoCodeResult(GeoCodeResult arg0) {
	}
	
	@Override
	public void onReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
	}
	
	@Override
	public void onPauseMap() {
	}

	@Override
	public void onBeforeDestroy() {
		timeoutHandler.removeMessages(0);
	}

	@Override
	public void onConnected() {
		
	}
	
	/**
	 * Created with the no-argument constructor while the activity is built on the main thread. So
	 * it runs on the main looper and can touch the UI and call finish.
	 */
	Handler timeoutHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			ToastUtil.showToastFromCenter(SpeciallyCar_WaitActivity.this, "很抱歉，暂时无法提供专车服务！", Toast.LENGTH_LONG);
			finish();
		};
	};
}
