/*
 * A main-thread Handler whose every message, whatever its what or content, closes the refresh of
 * the given layout as succeeded.
 */
package com.pririnia.runpig.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;

/** Ends a refresh of the charge list. */
public class ChargeRefreshHandler extends Handler {
    final ChargeFragment fragment;
    final PullToRefreshLayout layout;

    public ChargeRefreshHandler(ChargeFragment fragment, PullToRefreshLayout layout) {
        // Bound to the main looper so handleMessage touches the layout on the UI thread even when
        // the message is sent from a worker thread.
        super(Looper.getMainLooper());
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
}
