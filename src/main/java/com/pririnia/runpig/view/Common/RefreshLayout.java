/*
 * Adds load-more to a swipe-to-refresh container by listening to the scroll of its first ListView
 * child. The list is found lazily in onLayout. Scroll callbacks call loadIfBottom only while the
 * user is scrolling. loadIfBottom marks loading, shows a footer and calls the listener. isLoading,
 * set through setLoading, blocks repeat calls until the caller clears it, and an active refresh
 * blocks load-more too.
 */
package com.pririnia.runpig.view.Common;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新 + 上拉加载更多。
 * 子控件 ListView 滑到最后一行时（且不在加载、不在刷新）调用 OnLoadListener.onLoad()，
 * 加载完成后由调用方 setLoading(false)。
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Null until the first layout that finds a ListView child; setLoading only sets the flag while
     * it is null.
     */
    private ListView mListView;
    private OnLoadListener mOnLoadListener;
    private boolean isLoading = false;
    /**
     * Last state reported by onScrollStateChanged; it lets onScroll ignore callbacks that arrive
     * while the list is idle.
     */
    private int scrollState = SCROLL_STATE_IDLE;
    private TextView mFooterView;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search runs on every layout until a ListView is found, then stops.
        if (mListView == null) {
            // 找到内部的 ListView，监听它的滚动
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof ListView) {
                    mListView = (ListView) child;
                    // This replaces any scroll listener set on the list before.
                    mListView.setOnScrollListener(this);
                    break;
                }
            }
        }
    }

    public void setOnLoadListener(OnLoadListener loadListener) {
        mOnLoadListener = loadListener;
    }

    public void setLoading(boolean loading) {
        // The flag is set before the null check, so loading is blocked even before the list has
        // been found.
        isLoading = loading;
        if (mListView == null) {
            return;
        }
        if (loading) {
            if (mFooterView == null) {
                mFooterView = new TextView(getContext());
                mFooterView.setGravity(Gravity.CENTER);
                // 12dp of padding; for example, density 2.0 gives 24 px.
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                mFooterView.setPadding(pad, pad, pad, pad);
                mFooterView.setText("正在加载...");
            }
            // If the list already has any footer, this one is not added again.
            if (mListView.getFooterViewsCount() == 0) {
                // Added as not selectable, so tapping the footer does nothing.
                mListView.addFooterView(mFooterView, null, false);
            }
        } else if (mFooterView != null) {
            mListView.removeFooterView(mFooterView);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        // Only a change into scrolling or flinging checks the bottom; settling to idle does not.
        if (scrollState != SCROLL_STATE_IDLE) {
            loadIfBottom(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只在用户滑动时加载，布局时的回调不算
        if (scrollState != SCROLL_STATE_IDLE) {
            loadIfBottom(view);
        }
    }

    private void loadIfBottom(AbsListView view) {
        if (mOnLoadListener == null || isLoading || isRefreshing()) {
            return;
        }
        int count = view.getCount();
        // For example, with 20 rows, load-more fires when position 19 is the last one visible; an
        // empty list never fires it.
        if (count > 0 && view.getLastVisiblePosition() == count - 1) {
            setLoading(true);
            mOnLoadListener.onLoad();
        }
    }
}
