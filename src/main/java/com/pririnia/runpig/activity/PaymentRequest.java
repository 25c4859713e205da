package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;

/**
 * /account/pay_dealing for the order, paid like a rental order (RentalPaymentRequest): from the balance
 * ("0") at once, through Alipay ("1") first. Once paid the order shows as booked.
 */
public class PaymentRequest extends RentalPaymentRequest {
    final Order_CarMessageActivity detail;

    public PaymentRequest(Context context, Order_CarMessageActivity owner, String payType) {
        super(context, owner, payType);
        this.detail = owner;
    }

    @Override
    public void onPayResult(String resultStatus) {
        if ("9000".equals(resultStatus)) {
            detail.paid = true;
            detail.showSubscribeState();
        } else {
            ToastUtil.show(context, "支付未完成！");
        }
    }
}
