/*
 * Shows a screen of four image buttons. Every button is routed to onClick, which only shows a
 * toast saying the feature is still being built. The lifecycle hooks and handleIntent have no
 * code.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;

public class CarActionActivity extends BaseActivity {
	
	@Override
	public void initLayout(Bundle savedInstanceState) {

		// The layout is set before the lookups below, because findViewById searches this layout.
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_caraction, "操作汽车", true, false, 0, null));
		
		findViewById(R.id.image_btn1).setOnClickListener(this);
		findViewById(R.id.image_btn2).setOnClickListener(this);
		findViewById(R.id.image_btn3).setOnClickListener(this);
		findViewById(R.id.image_btn4).setOnClickListener(this);
	}
	
	@Override
	public void handleIntent(Intent intent) {
		
	}
	
	@Override
	public void onClick(View v) {
		// The same message appears whatever button was pressed, because the view id is never
		// checked.
		ToastUtil.show(CarActionActivity.this, "功能正在开发中，敬请期待！");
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
