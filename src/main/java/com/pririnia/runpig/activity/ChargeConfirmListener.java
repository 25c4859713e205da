package com.pririnia.runpig.activity;

import android.content.DialogInterface;
import android.content.Intent;

/** The charge prompt's positive button: "立即充值" opens the top-up screen, otherwise it closes. */
public class ChargeConfirmListener implements DialogInterface.OnClickListener {
    final PayChargeActivity activity;

    public ChargeConfirmListener(PayChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if ("立即充值".equals(activity.positiveLabel)) {
            activity.startActivity(new Intent(activity, AddCashActivity.class));
        }
    }
}
