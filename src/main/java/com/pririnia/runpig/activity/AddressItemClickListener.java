package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.AdapterView;

/** The picked address becomes the car detail's delivery/invoice address. */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final Order_AddressListActivity activity;

    public AddressItemClickListener(Order_AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Order_CarMessageActivity.selectedAddress = activity.addresses.get(position);
        activity.finish();
    }
}
