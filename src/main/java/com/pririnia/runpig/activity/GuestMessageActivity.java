/*
 * A two-stage order screen with its own Baidu map and a location client that reports to
 * GuestLocationListener. The static stage field keeps the progress across instances of this
 * activity within the process. Reopening the screen therefore shows whichever stage was last
 * reached. The action button moves stage 0 to stage 1; at stage 1 it shows the finished dialog and
 * resets the stage to -1.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.DialogHelper;
import com.pririnia.runpig.tools.LayoutHelper;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

public class GuestMessageActivity extends BaseActivity {
	
	// 阶段一显示的布局
	RelativeLayout pendingLayout;
	// 阶段二显示的布局
	RelativeLayout arrivedLayout;
	
	/**
	 * Built with this activity and registered with the location client in initLayout.
	 */
	public GuestLocationListener locationListener = new GuestLocationListener(this);
	
	MapView mapView;
	BaiduMap baiduMap;
	LocationClient locationClient;
	
	// 接单进度：-1 未开始，0 阶段一，1 阶段二
	static int stage = -1;
	
	Button actionButton;
	
	@Override
	public void initLayout(Bundle savedInstanceState) {

		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_guestmessage, "我要接单", true, false, 0, null));
		
		// 初始化地图，并设置主要属性
		mapView = (MapView)findViewById(R.id.bmapView);
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationEnabled(true);
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		mapView.removeViewAt(1);
		baiduMap.getUiSettings().setCompassEnabled(true);
		baiduMap.setBuildingsEnabled(false);
		
		// 注册位置监听
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener);
		LocationClientOption locationOption = new LocationClientOption();
		locationOption.setOpenGps(true);
		locationOption.setCoorType("bd09ll");
		// Fixes arrive every 1000 ms until onBeforeDestroy stops the client.
		locationOption.setScanSpan(1000);
		locationOption.setIsNeedAddress(true);
		locationClient.setLocOption(locationOption);
		locationClient.start();
		
		pendingLayout = (RelativeLayout)findViewById(R.id.relative_layout_pending);
		arrivedLayout = (RelativeLayout)findViewById(R.id.relative_layout_arrived);
		// Stage -1 or 0 shows the pending layout and sets the stage to 0, while stage 1 shows the
		// arrived layout, so reopening after reaching stage 1 skips the first stage.
		if(stage == -1 || stage == 0) {
			pendingLayout.setVisibility(View.VISIBLE);
			stage = 0;
		} else {
			arrivedLayout.setVisibility(View.VISIBLE);
			stage = 1;
		}
		actionButton = (Button)findViewById(R.id.btn_pending);
		actionButton.setOnClickListener(this);
	}
	
	@Override
	public void handleIntent(Intent intent) {
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_pending:
			// At stage 0 the screen switches to the arrived layout and renames the button; any
			// other stage finishes the order.
			if(stage == 0) {
				pendingLayout.setVisibility(View.GONE);
				arrivedLayout.setVisibility(View.VISIBLE);
				actionButton.setText("已到达目的地");
				stage = 1;
			} else {
				DialogHelper.showOrderFinishedDialog(this);
				// Resetting to -1 makes the next opening start again at the pending layout.
				stage = -1;
			}
			break;
		}
	}
	
	
	@Override
	public void onAfterResume() {
	}

	@Override
	public void onBeforePause() {
	}

	@Override
	public void onBeforeDestroy() {
		// BaseActivity calls this from onDestroy after super.onDestroy, which stops location
		// updates and releases the map.
		locationClient.stop();
		mapView.onDestroy();
	}
}
