/*
 * Shows the titled parking action layout; every lifecycle and click hook here is empty, so the
 * screen has no behavior of its own.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.LayoutHelper;

public class ParkActionActivity extends BaseActivity{

	@Override
	public void handleIntent(Intent arg) {
		
	}

	@Override
	public void initLayout(Bundle arg) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_park_action, "停车操作", true, false, 0, null));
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

}
