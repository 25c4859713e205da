package com.pririnia.runpig.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;

/** Each address row offers one item: 删除. */
public class AddressMenuCreator implements SwipeMenuCreator {
    final Order_AddressListActivity activity;

    public AddressMenuCreator(Order_AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem delete = new SwipeMenuItem(activity);
        delete.setTitle("删除");
        delete.setWidth(activity.dpToPx(90));
        delete.setBackground(new ColorDrawable(Color.rgb(0xD9, 0x3B, 0x3B)));
        menu.addMenuItem(delete);
    }
}
