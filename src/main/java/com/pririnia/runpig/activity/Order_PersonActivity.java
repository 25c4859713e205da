/*
 * Personal rental screen whose rows open popup lists through DialogHelper: the car type row shows
 * the types list with CarTypeItemClickListener, and the hint row shows the usages list with
 * UsageItemClickListener.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.DialogHelper;
import com.pririnia.runpig.tools.LayoutHelper;

/**
 * 个人租车
 */
public class Order_PersonActivity extends BaseActivity {

    PopupWindow listPopup;
    TextView tipView;

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this,R.layout.activity_order_person,"个人租车",true,false,0,null));

        // The activity is the click listener for four views, but onClick acts only on cartype and
        // hint; clicks on typedesc and hint2 match no case.
        findViewById(R.id.cartype).setOnClickListener(this);
        findViewById(R.id.hint).setOnClickListener(this);
        tipView = (TextView) this.findViewById(R.id.typedesc);
        tipView.setOnClickListener(this);
        findViewById(R.id.hint2).setOnClickListener(this);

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    /**
     * Both popups share listPopup; a row opens its list unless a list is showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cartype:
                if (listPopup == null || !listPopup.isShowing()) {
                    // The returned popup replaces listPopup, so the isShowing check always looks
                    // at the most recent popup.
                    listPopup = DialogHelper.showPopup(this, v,null, types, new CarTypeItemClickListener(this));
                }
                break;
            case R.id.hint:
                if (listPopup == null || !listPopup.isShowing()) {
                    listPopup = DialogHelper.showPopup(this, v,null, usages, new UsageItemClickListener(this));
                }
                break;
        }
    }




}
