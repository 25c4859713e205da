/*
 * Callback for cancelling a charge order on the parking detail screen: a toast, then the screen
 * finishes and control returns to whatever opened it.
 */
package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /charge/cancel_subscribe: the charge order is cancelled, back to the list. */
public class CancelSubscribeTask extends BaseRequest {
    final ParkMessageActivity owner;

    public CancelSubscribeTask(Context context, ParkMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(context, "订单已取消！");
        owner.finish();
    }
}
