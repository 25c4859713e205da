/*
 * Dialog button listener that hands the click to the car screen's cancelOrder, without checking
 * which button was pressed.
 */
package com.pririnia.runpig.activity;

import android.content.DialogInterface;

/** The confirm dialog's 确认取消 cancels the order. */
public class CancelDialogCallback implements DialogInterface.OnClickListener {
    final Order_CarMessageActivity activity;

    public CancelDialogCallback(Order_CarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cancelOrder();
    }
}
