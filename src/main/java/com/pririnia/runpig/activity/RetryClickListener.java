/*
 * Forwards the tap to the activity's loadAddresses and does nothing else. The tapped view is not
 * inspected.
 */
package com.pririnia.runpig.activity;

import android.view.View;

/** The failure text loads the addresses again. */
public class RetryClickListener implements View.OnClickListener {
    final Order_AddressListActivity activity;

    public RetryClickListener(Order_AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadAddresses();
    }
}
