/*
 * Builds the whole picker in code: a DatePicker stacked over a row that holds an hour picker (0 to
 * 23) and a minute picker whose indices stand for entries of minuteOptions. The constructor
 * settles the starting Calendar, show reads it to preset the pickers, and only the confirm button
 * reaches the listener; cancel reports nothing.
 */
package com.pririnia.runpig.datetimedialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a date, an hour and one of minuteOptions, starting at the earlier pick (a selectedMillis above 0)
 * or else at the given default time, and hands the chosen time in milliseconds to the listener.
 */
public class DateTimeDialog {
    /** The minutes offered, ascending; the last is the latest minute in an hour. */
    public static final String[] minuteOptions = {"00", "15", "30", "45"};

    public interface OnDateTimeSetListener {
        void onDateTimeSet(long millis);
    }

    final Context context;
    final boolean isStart;
    final Calendar initial;
    final OnDateTimeSetListener listener;

    public DateTimeDialog(Context context, boolean isStart, Calendar initial, long selectedMillis,
            OnDateTimeSetListener listener) {
        this.context = context;
        this.isStart = isStart;
        // A passed Calendar is used as is, not copied, so moving it to selectedMillis below also
        // changes the caller's object.
        this.initial = initial != null ? initial : Calendar.getInstance();
        // Zero or a negative value means there is no earlier pick, so the default time stays.
        if (selectedMillis > 0) {
            this.initial.setTimeInMillis(selectedMillis);
        }
        this.listener = listener;
    }

    public AlertDialog show() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        // Calendar.MONTH and DatePicker months are both zero-based, so the value passes through
        // unchanged.
        datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        root.addView(datePicker);
        LinearLayout time = new LinearLayout(context);
        time.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker hourPicker = new NumberPicker(context);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setValue(initial.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minutePicker = new NumberPicker(context);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minuteOptions.length - 1);
        // The picker's values are indices 0 to 3, and setDisplayedValues only changes the text
        // shown, so getValue later gives an index into minuteOptions.
        minutePicker.setDisplayedValues(minuteOptions);
        int minute = initial.get(Calendar.MINUTE);
        // The options ascend, so the last one not above the minute wins and the time rounds down:
        // minute 37 sets indices 0, 1 and 2 in turn and ends on "30"; minute 59 ends on "45".
        for (int i = 0; i < minuteOptions.length; i++) {
            if (Integer.parseInt(minuteOptions[i]) <= minute) {
                minutePicker.setValue(i);
            }
        }
        // Zero width with weight 1 for both pickers splits the row into equal halves.
        time.addView(hourPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        time.addView(minutePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(time);
        return new AlertDialog.Builder(context)
                .setTitle(isStart ? "选择取车时间" : "选择还车时间")
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // clear() resets every field, so seconds and milliseconds are zero and the
                        // result falls exactly on the chosen minute in the default time zone.
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                hourPicker.getValue(), Integer.parseInt(minuteOptions[minutePicker.getValue()]));
                        listener.onDateTimeSet(picked.getTimeInMillis());
                    }
                })
                .show();
    }
}
