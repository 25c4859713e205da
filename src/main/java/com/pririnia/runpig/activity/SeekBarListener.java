package com.pririnia.runpig.activity;

import android.widget.SeekBar;

/**
 * The charge duration bar: hours (at least 1) and the fee at the hourly price. It starts from the
 * default hours.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final PayChargeActivity activity;

    public SeekBarListener(PayChargeActivity activity) {
        this.activity = activity;
        show(activity.defaultHours);
    }

    void show(int hours) {
        activity.price = hours * activity.hourlyPrice;
        activity.durationView.setText(hours + "小时");
        activity.feeView.setText(activity.decimalFormat.format(activity.price) + "元");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        show(Math.max(1, progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
