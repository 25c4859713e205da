package com.pririnia.runpig.activity;

import android.content.Intent;
import android.view.View;

/** The title's next-step button: a valid booking goes on to the car list. */
public class NextStepListener implements View.OnClickListener {
    final Order_RunpigActivity activity;

    public NextStepListener(Order_RunpigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.validateOrder()) {
            activity.startActivity(new Intent(activity, Order_CarListActivity.class));
        }
    }
}
