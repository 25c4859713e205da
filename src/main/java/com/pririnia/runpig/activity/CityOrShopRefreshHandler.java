/*
 * Main-looper handler that, on any message, marks the held pull-to-refresh layout as finished with
 * SUCCEED.
 */
package com.pririnia.runpig.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pririnia.runpig.customview.refreshView.PullToRefreshLayout;

/** Ends a pull of the city or store list. */
public class CityOrShopRefreshHandler extends Handler {
    final CityOrShopListActivity owner;
    final PullToRefreshLayout layout;

    public CityOrShopRefreshHandler(CityOrShopListActivity owner, PullToRefreshLayout layout) {
        super(Looper.getMainLooper());
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        // Neither the message's what nor the owner is read; every message ends the refresh as a
        // success.
        layout.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
}
