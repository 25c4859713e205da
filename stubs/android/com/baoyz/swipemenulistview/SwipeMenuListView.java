/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which is not served: a
 * ListView whose rows offer the menu items its SwipeMenuCreator makes. Instead of a swipe, a long
 * press on a row lists the items in a dialog; the picked one goes to the menu item listener with
 * the row's position and the item's index.
 */
package com.baoyz.swipemenulistview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator creator;
    private OnMenuItemClickListener menuListener;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return showMenu(position);
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuListener = listener;
    }

    /** Lists the row's menu items; false when there is no menu. */
    public boolean showMenu(final int position) {
        if (creator == null) return false;
        final SwipeMenu menu = new SwipeMenu(getContext());
        creator.create(menu);
        if (menu.getMenuItems().isEmpty()) return false;
        String[] titles = new String[menu.getMenuItems().size()];
        for (int i = 0; i < titles.length; i++) titles[i] = menu.getMenuItem(i).getTitle();
        new AlertDialog.Builder(getContext()).setItems(titles, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (menuListener != null) menuListener.onMenuItemClick(position, menu, which);
            }
        }).show();
        return true;
    }
}
