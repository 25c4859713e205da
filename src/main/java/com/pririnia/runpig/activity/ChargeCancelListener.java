/*
 * Dialog listener that only dismisses the charge prompt, whichever button it is attached to.
 */
package com.pririnia.runpig.activity;

import android.content.DialogInterface;

/** The charge prompt's negative button closes it. */
public class ChargeCancelListener implements DialogInterface.OnClickListener {
    final PayChargeActivity activity;

    public ChargeCancelListener(PayChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
