/*
 * Entry screen for parking and charging with two buttons: enterSparkPark opens OrderParkActivity
 * and enterFastCharge opens PayChargeActivity.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.LayoutHelper;

public class StopAndChargeActivity extends BaseActivity {

	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_stopandcharge, "停车充电",true,false,0,null));
		
		findViewById(R.id.enterSparkPark).setOnClickListener(this);
		findViewById(R.id.enterFastCharge).setOnClickListener(this);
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
		// Neither target gets extras, and this screen stays on the back stack under them.
		switch (v.getId()) {
		case R.id.enterSparkPark:
			startActivity(new Intent(this, OrderParkActivity.class));
			break;
		case R.id.enterFastCharge:
			startActivity(new Intent(this, PayChargeActivity.class));
			break;

		default:
			break;
		}
	}
	
	
}
