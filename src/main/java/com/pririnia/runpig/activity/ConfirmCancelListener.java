package com.pririnia.runpig.activity;

import android.app.Dialog;
import android.view.View;

/** The confirm button of the cancel-order dialog: closes it and cancels the charge order. */
public class ConfirmCancelListener implements View.OnClickListener {
    final ParkMessageActivity activity;
    final Dialog dialog;

    public ConfirmCancelListener(ParkMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.cancelSubscribe();
    }
}
