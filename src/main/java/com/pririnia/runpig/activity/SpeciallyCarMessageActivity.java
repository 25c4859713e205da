/*
 * Shows the special-car detail screen from a titled static layout. Its lifecycle hooks and click
 * handler are all empty.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.LayoutHelper;

public class SpeciallyCarMessageActivity extends BaseActivity {

	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		// All content comes from layout_speciallycarmessage; nothing is read from the launching
		// intent.
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_speciallycarmessage, "专车详情",true,false,0,null));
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
