package com.pririnia.runpig.activity;

import android.content.DialogInterface;

/** Confirms cancelling a rental order; type ("0" unpaid, "1" paid booking) is the reason_id. */
public class CancelConfirmListener implements DialogInterface.OnClickListener {
    final CarrentalMessageActivity activity;
    final String type;

    public CancelConfirmListener(CarrentalMessageActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelOrder(type);
    }
}
