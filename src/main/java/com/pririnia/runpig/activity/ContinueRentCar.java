package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.fragment.CarrentalFragment;
import com.pririnia.runpig.model.Result_GetOrderCarList;
import com.pririnia.runpig.tools.LayoutHelper;

/**
 * The order comes from the static CarrentalFragment.selectedCar, so it is null if that was never
 * set.
 */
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
		
	}
	
	@Override
	public void initLayout(Bundle savedInstanceState) {
		
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_continuecarrent, "继续租车", true, false, 0, null));
		
		order = CarrentalFragment.selectedCar;
		
		// The views reuse text_carrental_ ids whose names differ from the fields, e.g. modelView
		// is text_carrental_carMileage.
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
		// Clicks reach onClick, which switches on btn_rent_car_continue.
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
