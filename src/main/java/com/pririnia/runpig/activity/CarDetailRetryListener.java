package com.pririnia.runpig.activity;

import android.view.View;

/** The loading text, after a failure, loads the car detail again. */
public class CarDetailRetryListener implements View.OnClickListener {
    final Order_CarMessageActivity activity;

    public CarDetailRetryListener(Order_CarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.carDetail == null) {
            activity.loadingText.setText("正在获取数据，请稍候……");
            activity.loadCarDetail();
        }
    }
}
