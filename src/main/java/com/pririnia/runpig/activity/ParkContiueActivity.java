/*
 * Shows a parking charge order picked in ParkFragment: area name, start and end dates and total
 * money. initLayout reads ParkFragment.selectedOrder, so that field must be set before this screen
 * starts, then fills the views once through bindOrderData.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.fragment.ParkFragment;
import com.pririnia.runpig.model.Result_ChargeOrderList;
import com.pririnia.runpig.tools.LayoutHelper;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class ParkContiueActivity extends BaseActivity{
	
	private TextView areaView, areaNameView, titleView, startTimeView, endTimeView, sumMoneyView;
	Button actionButton;
	String status;
	
	public Result_ChargeOrderList chargeOrder;	
	@Override
	public void handleIntent(Intent arg) {
		
	}

	@Override
	public void initLayout(Bundle arg) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_parking_continue, "订单详情", true, false, 0, null));
		
		chargeOrder = ParkFragment.selectedOrder;
		status = chargeOrder.getStatus();
		areaNameView = (TextView) findViewById(R.id.area_name);
		titleView = (TextView) findViewById(R.id.ordering_title);
		areaView = (TextView) findViewById(R.id.ordering_address);
		startTimeView = (TextView) findViewById(R.id.start_time);
		endTimeView = (TextView) findViewById(R.id.end_time);
		sumMoneyView = (TextView) findViewById(R.id.order_price);
		actionButton = (Button) findViewById(R.id.btn_cancel);
		
		actionButton.setOnClickListener(this);
		bindOrderData();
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
	
	private void bindOrderData(){
		
		areaNameView.setText(chargeOrder.getArea_name());
		areaView.setText(chargeOrder.getArea_name());
		// The pattern holds only the date, so start and end show no time of day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd ");
		// Times arrive in seconds and are scaled to milliseconds; java.sql.Date extends
		// java.util.Date, so SimpleDateFormat accepts it.
		startTimeView.setText(format.format(new Date(Long.parseLong(chargeOrder.getStart_time()) * 1000)));
		endTimeView.setText(format.format(new Date(Long.parseLong(chargeOrder.getEnd_time()) * 1000)));
		// sum_money is shown as received, with no currency sign or number formatting.
		sumMoneyView.setText(chargeOrder.getSum_money());
	}

}
