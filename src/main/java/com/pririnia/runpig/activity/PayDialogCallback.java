package com.pririnia.runpig.activity;

import android.content.DialogInterface;

/** The pay-type dialog of the order: which is the pay_type. */
public class PayDialogCallback implements DialogInterface.OnClickListener {
    final Order_CarMessageActivity activity;

    public PayDialogCallback(Order_CarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pay(String.valueOf(which));
    }
}
