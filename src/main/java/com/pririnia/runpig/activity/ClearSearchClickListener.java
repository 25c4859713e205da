package com.pririnia.runpig.activity;

import android.view.View;

/** Lists all the stores again and moves the map to the next fix. */
public class ClearSearchClickListener implements View.OnClickListener {
    final Order_ChoiceAreaActivity activity;

    public ClearSearchClickListener(Order_ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.adapter.setData(activity.areas);
        activity.waitingLocation = true;
    }
}
