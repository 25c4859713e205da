package com.pririnia.runpig.activity;

import android.view.View;

/** Loads the addresses again after a failure. */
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
