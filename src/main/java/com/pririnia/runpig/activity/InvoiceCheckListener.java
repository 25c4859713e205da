/*
 * Writes the invoice checkbox into the order request's is_invoice field.
 */
package com.pririnia.runpig.activity;

import android.widget.CompoundButton;

/** Whether the order asks for an invoice. */
public class InvoiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Order_CarMessageActivity activity;

    public InvoiceCheckListener(Order_CarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked writes "1", unchecked "0", overwriting the value on each toggle.
        activity.orderRequest.setIs_invoice(isChecked ? "1" : "0");
    }
}
