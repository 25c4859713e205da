/*
 * Callback for cancelling from the car detail screen: on success it shows a toast through the
 * owner and finishes that screen.
 */
package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /rent1/cancel_subscribe: the order is cancelled and the detail closes. */
public class CancelOrderTask extends BaseRequest {
    final CarMessageActivity owner;

    public CancelOrderTask(Context context, CarMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(owner, "订单已取消");
        owner.finish();
    }
}
