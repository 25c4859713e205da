/*
 * Parking booking screen. The park-time field opens an option dialog with the options from the
 * parktime_options array resource. The confirm button opens the parking map only once the field
 * has a tag, and passes that tag as the Extra_ParkTime value.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.DialogHelper;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;

public class OrderParkActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    TextView parkTimeView;
    /**
     * Read once in initLayout and passed to the option dialog on every open.
     */
    String[] parkTimeOptions;

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_order_park,"预约停车",true,false,0,null));
        parkTimeOptions = getResources().getStringArray(R.array.parktime_options);
        parkTimeView = (TextView)findViewById(R.id.scene_parktime);
        parkTimeView.setOnClickListener(this);
        findViewById(R.id.button1).setOnClickListener(this);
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
        switch(v.getId()){
            case R.id.scene_parktime://停车时长
                // The clicked view itself is handed to the dialog along with the options.
                DialogHelper.showOptionDialog(this,v,"停车时长：",parkTimeOptions,null);
                break;
            case R.id.button1:
                // A field with no tag counts as no choice yet. The user gets a toast, and the map
                // is not opened.
                if (parkTimeView.getTag() == null) {
                    ToastUtil.show(this, "请选择您的停车时长！");
                    return;
                }
                Intent intent = new Intent(this, Map_ChoiceParkActivity.class);
                // The tag must be an Integer. Map_ChoiceParkActivity adds one to it, so a tag of 0
                // becomes a park time of 1.
                intent.putExtra("Extra_ParkTime",((Integer)parkTimeView.getTag()).intValue());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
