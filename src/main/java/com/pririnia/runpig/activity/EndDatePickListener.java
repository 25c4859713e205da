/*
 * Checks and applies the return time picked for a booking on Order_RunpigActivity.
 */
package com.pririnia.runpig.activity;

import com.pririnia.runpig.datetimedialog.DateTimeDialog;
import com.pririnia.runpig.tools.ToastUtil;

/** The picked return time; one not after the pickup time is refused. */
public class EndDatePickListener implements DateTimeDialog.OnDateTimeSetListener {
    final Order_RunpigActivity activity;

    public EndDatePickListener(Order_RunpigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long millis) {
        // Equal times are refused too: the end must be strictly later, so picking exactly the
        // start millis toasts and leaves dateDiff unchanged.
        if (millis <= activity.dateDiff.getStartMillis()) {
            ToastUtil.show(activity, "还车时间须晚于取车时间！");
            return;
        }
        activity.dateDiff.setEndDate(millis);
        // Runs only after setEndDate, so it sees the new end.
        activity.updateEndTime(false);
    }
}
