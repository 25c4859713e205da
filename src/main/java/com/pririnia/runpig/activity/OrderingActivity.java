/*
 * Shows the user's current bookings and hands the tapped one to the detail screen through the
 * static selectedOrder, which OrderingMessageActivity reads in its initLayout. The list is
 * requested from the server again on every resume.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.adapter.RentalCarAdapter;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.manager.OrderManager;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.Result_GetOrderCarList;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.http.BaseRequest;

/**
 * Lists orders in progress (unpaid or booked, from /rent1/query_subscribe). Tapping an item opens
 * the detail screen for it (selectedOrder).
 */
public class OrderingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private OrderManager orderManager;
	public static Result_GetOrderCarList selectedOrder;
	RentalCarAdapter adapter;

	@Override
	public void handleIntent(Intent arg) {
	}

	@Override
	public void initLayout(Bundle arg) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_myordering, "正在预约", true, false, 0, null));
		orderManager = OrderManager.getInstance(this);
		ListView orderList = (ListView) findViewById(R.id.ordering_list);
		// With no rows, the ordering_empty view is shown in place of the list.
		orderList.setEmptyView(findViewById(R.id.ordering_empty));
		adapter = RentalCarAdapter.getInstance(this);
		orderList.setAdapter(adapter);
		orderList.setOnItemClickListener(this);
	}

	@Override
	public void onAfterResume() {
		BaseModel model = new BaseModel();
		model.init(this);
		// Runs on each resume rather than once in initLayout, so returning from the detail screen
		// asks the server again.
		new OrderingListTask(this, this).request(Consts.old_domain + "/rent1/query_subscribe", BaseRequest.FORM, model, false);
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
		// Set before startActivity because the detail screen reads this static field instead of an
		// intent extra.
		selectedOrder = (Result_GetOrderCarList) adapter.getItem(arg2);
		startActivity(new Intent(this, OrderingMessageActivity.class));
	}

}
