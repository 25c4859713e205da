package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped address is the one chosen, and the list closes. The car detail screen that reads the
 * choice (Order_CarMessageActivity.selectedAddress) is still left out of the build; the hand-over
 * is set here when that screen joins.
 */
public class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final Order_AddressListActivity activity;

    public AddressItemClickListener(Order_AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.finish();
    }
}
