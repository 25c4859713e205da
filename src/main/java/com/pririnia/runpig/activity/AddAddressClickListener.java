/*
 * Click handler for the address list's add control; it starts AddAddressActivity.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.view.View;

/** The add button opens a blank address form. */
public class AddAddressClickListener implements View.OnClickListener {
    final Order_AddressListActivity activity;

    public AddAddressClickListener(Order_AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The intent carries no extras, which is why the form opens blank rather than as an edit
        // of a saved address.
        activity.startActivity(new Intent(activity, AddAddressActivity.class));
    }
}
