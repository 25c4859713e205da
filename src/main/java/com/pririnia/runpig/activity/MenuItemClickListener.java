/*
 * Swipe-menu handler for the address list: the menu index chooses between editing and deleting the
 * address at the tapped row.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pririnia.runpig.model.Order_Address;

/** 编辑 opens the address form filled with the row's address; 删除 deletes it. */
public class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final Order_AddressListActivity activity;

    public MenuItemClickListener(Order_AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        Order_Address address = activity.addresses.get(position);
        // Index 0 edits; every other index deletes.
        if (index == 0) {
            activity.startActivity(new Intent(activity, AddAddressActivity.class).putExtra("Extra_Terms", address));
        } else {
            activity.deleteAddress(address);
        }
        // Returning false lets the list close the swipe menu after the action.
        return false;
    }
}
