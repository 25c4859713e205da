/*
 * Lists charging stations through ChargeStationAdapter and opens PayChargeActivity when a row is
 * tapped. The lifecycle hooks and the click handler are empty, so the rows come from the adapter
 * as built.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.adapter.ChargeStationAdapter;
import com.pririnia.runpig.tools.LayoutHelper;

/**
 * 充电桩列表界面
 */
public class ChargeStationListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {

    /* 列表 */
    private ChargeStationAdapter stationAdapter;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_charge_list,
                "小猪充电", true, false, 0, null));

        stationAdapter = ChargeStationAdapter.newInstance(this);
        android.widget.ListView list = (android.widget.ListView) findViewById(R.id.station_list);
        list.setAdapter(stationAdapter);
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
    public void handleIntent(Intent intent) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Position and id are not used, so every row opens the same payment screen with no extras.
        startActivity(new Intent(this, PayChargeActivity.class));
    }

    @Override
    public void onClick(View v) {

    }
}
