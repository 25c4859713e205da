package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.http.BaseRequest;

/** /account/pay_dealing for the order: once accepted the order shows as booked. */
public class PaymentRequest extends BaseRequest {
    final Order_CarMessageActivity owner;
    final String payType;

    public PaymentRequest(Context context, Order_CarMessageActivity owner, String payType) {
        super(context);
        this.owner = owner;
        this.payType = payType;
    }

    @Override
    protected void onSuccess(String data) {
        owner.paid = true;
        owner.showSubscribeState();
    }
}
