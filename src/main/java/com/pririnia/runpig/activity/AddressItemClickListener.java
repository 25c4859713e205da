package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pririnia.runpig.model.Order_Address;

/**
 * A tapped address is the one chosen (Order_CarMessageActivity.selectedAddress, which the car detail
 * screen reads), and the list closes.
 */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final Order_AddressListActivity activity;

    public AddressItemClickListener(Order_AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Order_CarMessageActivity.selectedAddress = (Order_Address) parent.getItemAtPosition(position);
        activity.finish();
    }
}
