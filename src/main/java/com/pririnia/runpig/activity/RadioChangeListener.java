/*
 * Maps the checked radio button to a charge role. When that role differs from the one on the
 * static order message, it is stored and the activity recomputes the end time.
 */
package com.pririnia.runpig.activity;

import android.widget.RadioGroup;

import com.pririnia.runpig.R;

/** The billing mode (hour "2", day "3", month "4", year "5") resets the end time to one unit. */
public class RadioChangeListener implements RadioGroup.OnCheckedChangeListener {
    final Order_RunpigActivity activity;

    public RadioChangeListener(Order_RunpigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than hour, day or month falls to "5", so any other button means the yearly
        // mode.
        String role = checkedId == R.id.order_duration_hour ? "2" : checkedId == R.id.order_duration_day ? "3"
                : checkedId == R.id.order_duration_month ? "4" : "5";
        // Re-checking the current mode returns here, without resetting the end time.
        if (role.equals(Order_RunpigActivity.orderMessage.getCharge_role())) {
            return;
        }
        Order_RunpigActivity.orderMessage.setCharge_role(role);
        activity.updateEndTime(true);
    }
}
