/*
 * Shows the currently selected rental order so the user can renew it. initLayout copies
 * CarrentalFragment.selectedCar into order, looks up the views and fills them. The renew button
 * opens a DateTimeDialog that starts at the order's current end time, and DateSelectCallback
 * receives the choice.
 */
package com.pririnia.runpig.activity;

import android.text.TextUtils;
import com.pririnia.runpig.datetimedialog.DateTimeDialog;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.fragment.CarrentalFragment;
import com.pririnia.runpig.model.Result_GetOrderCarList;
import com.pririnia.runpig.tools.LayoutHelper;

public class ContinueRentCar extends BaseActivity {
	
	/**
	 * 当前选中的租车订单
	 */
	public Result_GetOrderCarList order;
	
	// 布局元素需要填入的值
	private TextView dateView, modelView, seatsView, 
			displacementView, addressView, returnAddrView, 
			returnTimeView, priceView, endTimeView;
	// 续租按钮
	Button submitButton;
	
	private void	bindViews() {
		// With no selected order, the views keep their layout defaults.
		if (order == null) return;
		// "款" is always appended to the car date here.
		dateView.setText(order.getCar_date() + "款");
		modelView.setText(order.getModel_name());
		seatsView.setText(order.getPassenger_no() + "座");
		displacementView.setText(order.getCar_displacement());
		addressView.setText(order.getRent_addr());
		returnAddrView.setText(order.getReturn_addr());
		// An empty end time shows an empty string in both time views; otherwise the seconds are
		// multiplied by 1000, so 1450000000 becomes 1450000000000 ms.
		String end = TextUtils.isEmpty(order.getEnd_time()) ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(order.getEnd_time()) * 1000));
		returnTimeView.setText(end);
		endTimeView.setText(end);
		priceView.setText("¥" + order.getActual_charge());
	}
	
	@Override
	public void initLayout(Bundle savedInstanceState) {
		
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_continuecarrent, "继续租车", true, false, 0, null));
		
		// The order is read once here, so a later change to selectedCar does not show until the
		// screen is created again.
		order = CarrentalFragment.selectedCar;
		
		dateView = (TextView) findViewById(R.id.text_carrental_carAge);
		modelView = (TextView) findViewById(R.id.text_carrental_carMileage);
		seatsView = (TextView) findViewById(R.id.text_carrental_carSeats);
		displacementView = (TextView) findViewById(R.id.text_carrental_carVolume);
		addressView = (TextView) findViewById(R.id.text_carrental_location_start);
		returnAddrView = (TextView) findViewById(R.id.text_carrental_location_end);
		returnTimeView = (TextView) findViewById(R.id.text_carrental_returnTime);
		priceView = (TextView) findViewById(R.id.text_carrental_price);
		endTimeView = (TextView) findViewById(R.id.text_carrental_endTime);
		submitButton = (Button) findViewById(R.id.btn_rent_car_continue);
		submitButton.setOnClickListener(this);
		
		bindViews();
	}

	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_rent_car_continue:
			// No dialog opens when there is no order or no end time, which also keeps parseLong
			// away from an empty string.
			if (order == null || TextUtils.isEmpty(order.getEnd_time())) break;
			Calendar end = Calendar.getInstance();
			end.setTimeInMillis(Long.parseLong(order.getEnd_time()) * 1000);
			// The end time in milliseconds is both the dialog's starting date and its fourth
			// argument.
			new DateTimeDialog(this, false, end, end.getTimeInMillis(), new DateSelectCallback(this)).show();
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
	}
}
