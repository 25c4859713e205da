package com.pririnia.runpig.customview.refreshView;

/** Told by PullToRefreshLayout when the list is pulled down (refresh) or up at its end (load more). */
public interface OnRefreshListener {
    void onRefresh(PullToRefreshLayout pullToRefreshLayout);

    void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
}
