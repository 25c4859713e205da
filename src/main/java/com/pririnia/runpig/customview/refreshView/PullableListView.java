package com.pririnia.runpig.customview.refreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that can be pulled down when it shows its first row at the top, and up when its last row
 * is fully shown; each can be switched off.
 */
public class PullableListView extends ListView implements Pullable {
    boolean canRefresh = true, canLoadMore = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setIsCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public boolean canPullDown() {
        if (!canRefresh) {
            return false;
        }
        return getCount() == 0 || (getFirstVisiblePosition() == 0 && getChildCount() > 0
                && getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean canPullUp() {
        if (!canLoadMore || getCount() == 0) {
            return false;
        }
        return getLastVisiblePosition() == getCount() - 1 && getChildCount() > 0
                && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
    }
}
