/*
 * Shows the parking fee for values passed in the intent's "Extra_bundle" and offers navigation to
 * the space. initLayout reads the time, name, hourly price and both points, then prints the rate
 * and the total. The navigation button routes from the start point to the end point with BD09LL
 * coordinates, and the pay button only confirms and closes.
 */
package com.pririnia.runpig.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BNRoutePlanNode.CoordinateType;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.util.ArrayList;
import java.util.List;

public class PayParkActivity extends BaseActivity {

	/* 停车信息*/
	TextView parkNameView;
	TextView priceView;
	TextView totalView;

	int parkTime;
	String parkName;
	int parkPrice;

	LatLng startPoint;
	LatLng endPoint;


	public static List<Activity> activities = new ArrayList<Activity>();
	//开始快速导航
	private void startNavigation(
			CoordinateType coordinateType) {
		if( startPoint != null && endPoint != null){


			// Route nodes take longitude before latitude, so each LatLng is split in that order.
			BNRoutePlanNode startNode = new BNRoutePlanNode(startPoint.longitude, startPoint.latitude, "我的位置", null, coordinateType);
			BNRoutePlanNode endNode = new BNRoutePlanNode(endPoint.longitude, endPoint.latitude, "终点", null, coordinateType);
			if (startNode != null && endNode != null) {
				List<BNRoutePlanNode> list = new ArrayList<BNRoutePlanNode>();
				list.add(startNode);
				list.add(endNode);
				BaiduNaviManager.getInstance().launchNavigator(this, list, 1, true, new DemoRoutePlanListener(this, startNode));
			}
		}else{
			ToastUtil.show(PayParkActivity.this, "抱歉，发起导航失败！");
		}
	}

	@Override
	public void onBeforeDestroy() {
		
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(
				PayParkActivity.this, R.layout.activity_parkmoney, "停车计费",
				true, false, 0, null));

		parkNameView = (TextView) findViewById(R.id.parkname);
		priceView = (TextView) findViewById(R.id.price_of_hour);
		totalView = (TextView)findViewById(R.id.fee);

		 Intent intent = getIntent();

	        // Missing keys fall back to Bundle defaults: 0 for the time and price, and null for
	        // the name and points. A null point later blocks navigation.
	        if (intent != null)
	        {
	            Bundle b = intent.getBundleExtra("Extra_bundle");
	            if (b != null)
	            {
	            	parkTime = b.getInt("Extra_ParkTime");
                    parkName = b.getString("Extra_ParkName");
	            	parkPrice = b.getInt("Extra_ParkPeice");
	            	startPoint = b.getParcelable("Extra_StartLaylng");
	    			endPoint =b.getParcelable("Extra_End");

                    parkNameView.setText("当前车位：" + parkName);
                    priceView.setText("停车一小时" + parkPrice + "元");
                    // The total is hours times hourly price in int arithmetic, so 3 hours at 5 per
                    // hour shows a total of 15.
                    totalView.setText(String.format("您停车%1$d小时，共计%2$d元",parkTime,parkTime*parkPrice));
	            }
	    	}
		 
		 
		findViewById(R.id.navigation).setOnClickListener(this);
		findViewById(R.id.action_pay).setOnClickListener(this);
	}

	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void onBeforePause() {
		
	}




	@Override
	public void onAfterResume() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.navigation:
			/* 跳转导航*/
			startNavigation(CoordinateType.BD09LL);
			break;
			
		// The pay button sends no request; it only confirms with a toast and closes the screen.
		case R.id.action_pay:
			ToastUtil.show(PayParkActivity.this,"车位预约成功！");
			finish();
			break;
		}
	}

}
