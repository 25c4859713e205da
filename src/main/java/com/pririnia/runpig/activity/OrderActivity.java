/*
 * Offers two ways to book a rental, each on its own screen. initLayout registers the two text
 * views with this activity, and onClick opens Order_RunpigActivity for tv_pigorder or
 * Order_PersonActivity for tv_runner.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.LayoutHelper;

public class OrderActivity extends BaseActivity{

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this,
				R.layout.activity_order, "预约租车", true, false, 0, null));
		
		findViewById(R.id.tv_pigorder).setOnClickListener(this);
		findViewById(R.id.tv_runner).setOnClickListener(this);
	}

	@Override
	public void onAfterResume() {
		
	}

	@Override
	public void onBeforePause() {
		
	}

	@Override
	public void onBeforeDestroy() {
		
	}

	@Override
	public void handleIntent(Intent intent) {
		
	}

	@Override
	public void onClick(View v) {
		// Each of the two views registered in initLayout picks its target screen. myintent
		// reaches startActivity exactly as the switch left it.
		Intent myintent = null;
		
		switch (v.getId()) {
		case R.id.tv_pigorder:
			myintent = new Intent(this, Order_RunpigActivity.class);
			break;
		
		case R.id.tv_runner:
			myintent = new Intent(this, Order_PersonActivity.class);
			break;
		default:
			break;
		}
		
		startActivity(myintent);
	}
	
}
