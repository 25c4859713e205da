package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.datetimedialog.DateTimeDialog;
import com.pririnia.runpig.tools.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Picks the shared car's return time (after the pickup time); the screen shows it and the duration. */
public class ReturnTimePicker implements DateTimeDialog.OnDateTimeSetListener {
    final CarShareActivity activity;
    final Context context;
    final Calendar initial;

    public ReturnTimePicker(CarShareActivity activity, Context context, Calendar initial) {
        this.activity = activity;
        this.context = context;
        this.initial = initial;
    }

    /** Opens the picker at the initial time (one rental unit after now). */
    public void show(boolean cancelable, int which) {
        new DateTimeDialog(context, false, initial, 0L, this).show();
    }

    @Override
    public void onDateTimeSet(long millis) {
        if (activity.startTimeValue != null && millis <= Long.parseLong(activity.startTimeValue) * 1000) {
            ToastUtil.show(context, "还车时间须晚于取车时间！");
            return;
        }
        activity.endTimeValue = String.valueOf(millis / 1000);
        activity.difference.setEndDate(millis);
        activity.endTimeText.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(millis)));
        activity.refreshDurationText();
    }
}
