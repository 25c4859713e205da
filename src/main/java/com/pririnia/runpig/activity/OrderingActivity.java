package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.manager.OrderManager;
import com.pririnia.runpig.tools.LayoutHelper;

/**
 * Lists orders in progress. Tapping any item opens the detail screen, and the item itself is not
 * passed on.
 */
public class OrderingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private OrderManager orderManager;

	@Override
	public void handleIntent(Intent arg) {
	}

	@Override
	public void initLayout(Bundle arg) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_myordering, "正在预约", true, false, 0, null));
		orderManager = OrderManager.getInstance(this);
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
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		startActivity(new Intent(this, OrderingMessageActivity.class));
	}

}
