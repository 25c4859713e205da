/*
 * Dismisses the cancel-order dialog and does nothing more: unlike ConfirmCancelListener it never
 * calls cancelSubscribe, so the order stays as it was.
 */
package com.pririnia.runpig.activity;

import android.app.Dialog;
import android.view.View;

/** The close button of the cancel-order dialog. */
public class CloseDialogListener implements View.OnClickListener {
    final ParkMessageActivity activity;
    final Dialog dialog;

    public CloseDialogListener(ParkMessageActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
