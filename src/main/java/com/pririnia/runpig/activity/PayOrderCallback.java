package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /account/pay_dealing for an order being booked: the payment is under way. */
public class PayOrderCallback extends BaseRequest {
    final OrderingMessageActivity owner;

    public PayOrderCallback(Context context, OrderingMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(context, "支付请求已提交！");
    }
}
