/*
 * Runs on the main looper, so the layout is changed on the UI thread whatever thread posts the
 * message. Every message, whatever its contents, ends the refresh as successful.
 */
package com.pririnia.runpig.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;

/** Ends a pull-to-refresh of a screen's list when its message comes. */
public class RefreshHandler extends Handler {
    final Object owner;
    final PullToRefreshLayout layout;

    public RefreshHandler(Object owner, PullToRefreshLayout layout) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
}
