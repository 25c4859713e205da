/*
 * Lists special cars through SpeciallyCarListAdapter and opens the detail screen when a row is
 * tapped.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.adapter.SpeciallyCarListAdapter;
import com.pririnia.runpig.tools.LayoutHelper;

public class SpeciallyCarListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private SpeciallyCarListAdapter adapter;
	
	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_speciallycarlist, "专车列表",true,false,0,null));
		
		// The adapter is created once here with this activity, and the list and its click handling
		// are wired to it in the lines below.
		adapter=SpeciallyCarListAdapter.newInstance(this);
		android.widget.ListView list = (android.widget.ListView) findViewById(R.id.speciallycar_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position and id are not passed on, so every row opens SpeciallyCarMessageActivity with
		// the same empty intent.
		startActivity(new Intent(this, SpeciallyCarMessageActivity.class));
	}
}
