/*
 * Callback for cancelling from the booking car screen. Success resets the owner's payment and
 * order state and redraws it as subscribed, keeping the screen open.
 */
package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /rent1/cancel_subscribe: the order is cancelled and the car can be booked again. */
public class CancelOrderRequest extends BaseRequest {
    final Order_CarMessageActivity owner;

    public CancelOrderRequest(Context context, Order_CarMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(owner, "订单已取消");
        owner.paid = false;
        // paid, orderCard and the status text are cleared before showSubscribed redraws the
        // screen.
        owner.orderCard = null;
        owner.statusText.setText("");
        owner.showSubscribed();
    }
}
