/*
 * Its body matches ConfirmPickupListener: the pressed dialog is dismissed, whichever button it
 * was, and nothing else changes.
 */
package com.pririnia.runpig.activity;

import android.content.DialogInterface;

/** Dismisses the early-pickup prompt. */
public class DismissPickupListener implements DialogInterface.OnClickListener {
    final ParkMessageActivity activity;

    public DismissPickupListener(ParkMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
