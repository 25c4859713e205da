/*
 * Main-thread Handler that ends a PullToRefreshLayout's load-more state.
 */
package com.pririnia.runpig.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;

/** Ends a load-more of a screen's list when its message comes. */
public class LoadMoreHandler extends Handler {
    final Object owner;
    final PullToRefreshLayout layout;

    public LoadMoreHandler(Object owner, PullToRefreshLayout layout) {
        // Bound to the main looper, so the layout is touched on the UI thread even when the
        // message is sent from another thread.
        super(Looper.getMainLooper());
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message, whatever its what, reports SUCCEED; no message ends the load as failed.
        layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }
}
