/*
 * Rent-car booking screen. It shows the rental layout and wires two buttons; only the company
 * button leads anywhere, to Order_PersonActivity.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.LayoutHelper;

/*
预约租车界面
 */
public class OrderActivity_old extends BaseActivity {


    @Override
    public void handleIntent(Intent intent) {

    }
    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_rent_car, "预约租车", true, false, 0, null));
        // Both buttons report to onClick, but only the company id has a case there.
        findViewById(R.id.order_person_id).setOnClickListener(this);
        findViewById(R.id.order_person_company).setOnClickListener(this);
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

        Intent intent = null;
        switch(v.getId()){

            case R.id.order_person_company:
                intent = new Intent(this, Order_PersonActivity.class);
                break;

        }
        // Any view without a case leaves intent null, so nothing is started.
        if (intent != null)
            startActivity(intent);
    }

}
