/*
 * SwipeMenuCreator for the address rows. It builds two fixed-colour items, and their order sets
 * the index that the list's menu clicks receive.
 */
package com.pririnia.runpig.activity;

import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

/** Each address row's swipe menu: 编辑 (index 0) and 删除 (index 1). */
public class AddressMenuCreator implements SwipeMenuCreator {
    final Order_AddressListActivity activity;

    public AddressMenuCreator(Order_AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // Because of this order, edit is index 0 and delete is index 1. Swapping these lines
        // changes which action each index means.
        menu.addMenuItem(item("编辑", 0xFF2E9E5B));
        menu.addMenuItem(item("删除", 0xFFE53935));
    }

    SwipeMenuItem item(String title, int color) {
        SwipeMenuItem item = new SwipeMenuItem(activity);
        item.setTitle(title);
        item.setBackground(new ColorDrawable(color));
        // The activity converts 80 dp to pixels, so the item width scales with screen density.
        item.setWidth(activity.dpToPx(80));
        return item;
    }
}
