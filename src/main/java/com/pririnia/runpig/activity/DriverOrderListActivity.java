/*
 * Shows a list of driver orders built from fixed entries written in the code and displayed through
 * DriverOrderAdapter. Tapping any row opens GuestMessageActivity, whichever row it is.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.adapter.DriverOrderAdapter;
import com.pririnia.runpig.model.DriverOrder;
import com.pririnia.runpig.tools.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

public class DriverOrderListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	
	ListView orderList;
	
	@Override
	public void initLayout(Bundle savedInstanceState) {

		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_driverorder, "我要接单", true, false, 0, null));
		
		// 构造接单列表，设置给适配器
		List<DriverOrder> data = new ArrayList<DriverOrder>();
		// Twelve entries are built here, and the last seven are identical; each takes a place
		// name, an int and a double.
		data.add(new DriverOrder("秀灵路西大东门", 0, 4.7));
		data.add(new DriverOrder("青秀万达广场", 0, 3.0));
		data.add(new DriverOrder("朝阳广场", 1, 6.2));
		data.add(new DriverOrder("昆仑大道27号", 0, 5.7));
		data.add(new DriverOrder("万象城", 1, 10.0));
		data.add(new DriverOrder("秀厢大道10号", 0, 2.0));
		data.add(new DriverOrder("秀厢大道10号", 0, 2.0));
		data.add(new DriverOrder("秀厢大道10号", 0, 2.0));
		data.add(new DriverOrder("秀厢大道10号", 0, 2.0));
		data.add(new DriverOrder("秀厢大道10号", 0, 2.0));
		data.add(new DriverOrder("秀厢大道10号", 0, 2.0));
		data.add(new DriverOrder("秀厢大道10号", 0, 2.0));
		orderList = (ListView)findViewById(R.id.list_driver_order);
		orderList.setAdapter(DriverOrderAdapter.create(this, data));
		// This activity handles the row taps itself through onItemClick below.
		orderList.setOnItemClickListener(this);
	}
	
	@Override
	public void handleIntent(Intent intent) {
	}
	
	@Override
	public void onClick(View v) {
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position and id are ignored, so every row opens the same screen.
		startActivity(new Intent(this, GuestMessageActivity.class));
	}
}
