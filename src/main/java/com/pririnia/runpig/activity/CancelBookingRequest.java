/*
 * Callback for cancelling a booking from the ordering detail screen. Success only shows a toast,
 * leaving the screen open and its fields unchanged.
 */
package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /rent1/cancel_subscribe for an order being booked. */
public class CancelBookingRequest extends BaseRequest {
    final OrderingMessageActivity owner;

    public CancelBookingRequest(Context context, OrderingMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(context, "订单已取消！");
    }
}
