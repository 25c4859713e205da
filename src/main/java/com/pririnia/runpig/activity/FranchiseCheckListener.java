/*
 * Mirrors a checkbox into the is_services field of Order_CarMessageActivity's order request.
 */
package com.pririnia.runpig.activity;

import android.widget.CompoundButton;

import com.pririnia.runpig.model.RentCarDetailMessage;

/** Whether the order takes the optional franchise service. */
public class FranchiseCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Order_CarMessageActivity activity;
    final RentCarDetailMessage carDetail;

    public FranchiseCheckListener(Order_CarMessageActivity activity, RentCarDetailMessage carDetail) {
        this.activity = activity;
        this.carDetail = carDetail;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked writes "1", unchecked "0"; the field is overwritten on every change, so the last
        // toggle before the order is sent wins.
        activity.orderRequest.setIs_services(isChecked ? "1" : "0");
    }
}
