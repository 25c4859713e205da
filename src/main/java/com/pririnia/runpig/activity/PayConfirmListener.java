package com.pririnia.runpig.activity;

import android.content.DialogInterface;

/** The pay-type dialog of a rental order: which is the pay_type. */
public class PayConfirmListener implements DialogInterface.OnClickListener {
    final CarrentalMessageActivity activity;

    public PayConfirmListener(CarrentalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.payOrder(String.valueOf(which));
    }
}
