/*
 * Shows a fixed list of rule and agreement titles in a ListView and closes on the title bar's left
 * button; list items get no click handling here.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.LayoutHelper;

/**     
 * 平台的规则和协议 
 */
public class AgreementActivity extends BaseActivity {
	// 列表展示菜单
	private ListView listView;

	@Override
	public void handleIntent(Intent intent) {
		
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_agreement, "平台规则", true, false, 0, null));
		listView = (ListView) findViewById(R.id.listView);
		
		findViewById(R.id.lef_fun).setOnClickListener(this);
		
		// The labels are hard-coded, and the ArrayAdapter binds each one into R.id.textView of the
		// item_text row layout.
		String[] list = new String[] {"平台规则", "xxxx协议书", "xxxxx合同书", "xxxxx服务书", "xxxxxx原则"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_text, R.id.textView, list);
		listView.setAdapter(adapter);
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
		switch (v.getId()) {
			case R.id.lef_fun:
				finish();
				break;
			default:
				break;
		}
	}

}
