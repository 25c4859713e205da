package com.pririnia.runpig.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

/** The row's 删除 deletes its address. */
public class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    final Order_AddressListActivity activity;

    public MenuItemClickListener(Order_AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        activity.deleteAddress(activity.addresses.get(position));
        return false;
    }
}
