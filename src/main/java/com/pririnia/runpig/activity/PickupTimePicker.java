package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.datetimedialog.DateTimeDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Picks the shared car's pickup time; the screen shows it and its rental duration. */
public class PickupTimePicker implements DateTimeDialog.OnDateTimeSetListener {
    final CarShareActivity activity;
    final Context context;
    final Calendar initial;

    public PickupTimePicker(CarShareActivity activity, Context context, Calendar initial) {
        this.activity = activity;
        this.context = context;
        this.initial = initial;
    }

    /** Opens the picker at the initial time, never before now. */
    public void show(boolean cancelable, int which) {
        new DateTimeDialog(context, true, initial, System.currentTimeMillis(), this).show();
    }

    @Override
    public void onDateTimeSet(long millis) {
        activity.startTimeValue = String.valueOf(millis / 1000);
        activity.difference.setStartDate(millis);
        activity.startTimeText.setText(new SimpleDateFormat("MM-dd HH:mm").format(new Date(millis)));
        activity.refreshDurationText();
    }
}
