/*
 * Collects a special-car order. Car type and charge mode are picked from list popups, a
 * destination must be filled, and confirming opens the waiting screen. Each popup choice is
 * written to its view both as text and as tag. validateForm treats a null tag as "not chosen", so
 * placeholder text in the layout never counts as a choice.
 */
package com.pririnia.runpig.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.DialogHelper;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;

public class SpeciallyCarServerActivity extends BaseActivity {
	
	/**
	 * Row order matches the popup, so the listener's which indexes straight into this array.
	 */
	String[] chargeModes={"里程计费","时间计费"};
	
	TextView carTypeView;
	TextView chargeModeView;
	TextView destinationView;
	
	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_speciallycar, "专车服务",true,false,0,null));
		
		carTypeView=(TextView) findViewById(R.id.carType_text);
		chargeModeView=(TextView) findViewById(R.id.chargeMode_text);
		
		carTypeView.setOnClickListener(this);
		chargeModeView.setOnClickListener(this);
		
		destinationView=(TextView) findViewById(R.id.destination_text);
		destinationView.setOnClickListener(this);
		
		findViewById(R.id.ensureCallCar).setOnClickListener(this);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.carType_text:
			popupWindow=DialogHelper.showListPopup(SpeciallyCarServerActivity.this, 
					v, null, types, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							carTypeView.setText(types[which]);
							// The tag marks the type as chosen; validateForm checks the tag, not
							// the text.
							carTypeView.setTag(carTypeView.getText());
						}
			});
			break;
		case R.id.chargeMode_text:
			popupWindow=DialogHelper.showListPopup(SpeciallyCarServerActivity.this, 
					v, null, chargeModes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							chargeModeView.setText(chargeModes[which]);
							chargeModeView.setTag(chargeModeView.getText());
						}
			});
			break;
		case R.id.ensureCallCar:
			if(!validateForm()){
				// Leaves without opening the next screen; validateForm has already shown the toast
				// for the first missing field.
				return;
			}
			startActivity(new Intent(this, SpeciallyCar_WaitActivity.class));
			// finish removes the form, so going back from the waiting screen does not return here.
			finish();
			break;

		default:
			break;
		}
	}
	
	boolean validateForm(){
		// Checks run in the order type, charge mode, destination, and only the first failure is
		// reported.
		if(carTypeView.getTag()==null){
			ToastUtil.show(SpeciallyCarServerActivity.this, "请选择您所需的车型！");
			return false;
		}else if(chargeModeView.getTag()==null){
			ToastUtil.show(SpeciallyCarServerActivity.this, "请选择计费模式！");
			return false;
		}else if(TextUtils.isEmpty(destinationView.getText().toString())){
			ToastUtil.show(SpeciallyCarServerActivity.this, "请填写您的目的地！");
			return false;
		}
		return true;
	}
	
}
