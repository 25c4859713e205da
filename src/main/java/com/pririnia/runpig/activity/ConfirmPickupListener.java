/*
 * Dialog button handler whose only effect is dismissing the dialog it was pressed in; which is
 * ignored, so any button gives the same result.
 */
package com.pririnia.runpig.activity;

import android.content.DialogInterface;

/** Closes the early-pickup prompt of a charge order. */
public class ConfirmPickupListener implements DialogInterface.OnClickListener {
    final ParkMessageActivity activity;

    public ConfirmPickupListener(ParkMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
