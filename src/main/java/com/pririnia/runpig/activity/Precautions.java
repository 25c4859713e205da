/*
 * Shows a menu of rental notices: initLayout makes this activity the click listener of eleven
 * rows, and onClick sends each row to All_Message with a topic title in the "key" extra. Every
 * lifecycle hook and handleIntent is empty.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.LayoutHelper;

public class Precautions extends BaseActivity {

	@Override
	public void onClick(View v) {
		// A new Intent is built per click; an id with no matching case leaves it unused and starts
		// nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.permission:
				// The "key" value is the Chinese topic title that All_Message receives, so it must
				// match what that screen expects.
				intent.putExtra("key", "租车资格");
				intent.setClass(Precautions.this, All_Message.class);
				startActivity(intent);
				break;
			case R.id.bill:
				intent.putExtra("key", "结算流程");
				intent.setClass(Precautions.this, All_Message.class);
				startActivity(intent);
				break;
			case R.id.notice:
				intent.putExtra("key", "服务时间");
				intent.setClass(Precautions.this, All_Message.class);
				startActivity(intent);
				break;
			case R.id.early_return:
				intent.putExtra("key", "产品类型");
				intent.setClass(Precautions.this, All_Message.class);
				startActivity(intent);
				break;
			case R.id.break1:
				intent.putExtra("key", "车辆外观损伤修复费用标准");
				intent.setClass(Precautions.this, All_Message.class);
				startActivity(intent);
				break;
			case R.id.late_return:
				intent.putExtra("key", "价格说明");
				intent.setClass(Precautions.this, All_Message.class);
				startActivity(intent);
				break;
			case R.id.Violation_of_traffic:
				intent.putExtra("key", "事故处理");
				intent.setClass(Precautions.this, All_Message.class);
				startActivity(intent);
				break;
			case R.id.poss:
				intent.putExtra("key", "救援及备用车");
				intent.setClass(Precautions.this, All_Message.class);
				startActivity(intent);
				break;
			case R.id.paying_taxes:
				intent.putExtra("key", "保险责任");
				intent.setClass(Precautions.this, All_Message.class);
				startActivity(intent);
				break;
			case R.id.compensation:
				intent.putExtra("key", "理赔说明");
				intent.setClass(Precautions.this, All_Message.class);
				startActivity(intent);
				break;
			case R.id.problem:
				intent.putExtra("key", "待租车况");
				intent.setClass(Precautions.this, All_Message.class);
				startActivity(intent);
				break;
			default:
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

	@Override
	public void initLayout(Bundle savedInstanceState) {
		// The row ids registered below must exist in this layout, because findViewById returning
		// null would fail on setOnClickListener.
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.precautions, "", true, false, 0, null));
		findViewById(R.id.permission).setOnClickListener(this);
		findViewById(R.id.bill).setOnClickListener(this);
		findViewById(R.id.notice).setOnClickListener(this);
		findViewById(R.id.early_return).setOnClickListener(this);
		findViewById(R.id.break1).setOnClickListener(this);
		findViewById(R.id.late_return).setOnClickListener(this);
		findViewById(R.id.Violation_of_traffic).setOnClickListener(this);
		findViewById(R.id.poss).setOnClickListener(this);
		findViewById(R.id.paying_taxes).setOnClickListener(this);
		findViewById(R.id.compensation).setOnClickListener(this);
		findViewById(R.id.problem).setOnClickListener(this);
	}

	@Override
	public void handleIntent(Intent intent) {

	}

}
