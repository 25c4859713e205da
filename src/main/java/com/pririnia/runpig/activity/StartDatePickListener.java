/*
 * Passes the picked time in milliseconds straight to the activity's updateStartTime. No check is
 * done here, so any validation is up to that method.
 */
package com.pririnia.runpig.activity;

import com.pririnia.runpig.datetimedialog.DateTimeDialog;

/** The picked pickup time. */
public class StartDatePickListener implements DateTimeDialog.OnDateTimeSetListener {
    final Order_RunpigActivity activity;

    public StartDatePickListener(Order_RunpigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long millis) {
        activity.updateStartTime(millis);
    }
}
