package com.pririnia.runpig.activity;

import android.widget.ExpandableListView;

/** A fee group opened or closed: the detail page lays out again for the list's new height. */
public class ExpandToggleListener implements ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {
    final Order_CarMessageActivity activity;

    public ExpandToggleListener(Order_CarMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        activity.scrollView.requestLayout();
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        activity.scrollView.requestLayout();
    }
}
