package com.pririnia.runpig.customview.refreshView;

/** The content of a PullToRefreshLayout: whether it may be pulled down now, or up. */
public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
