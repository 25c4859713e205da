package com.pririnia.runpig.activity;

import android.content.Context;

/** /account/pay_dealing for an order being booked: paid through Alipay like a rental order; paid closes the screen. */
public class PayOrderRequest extends RentalPaymentRequest {

    public PayOrderRequest(Context context, OrderingMessageActivity owner) {
        super(context, owner, "1");
    }
}
