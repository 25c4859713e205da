package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.model.AlipayObject;
import com.pririnia.runpig.tools.AlipayUtils;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/**
 * /account/pay_dealing for the order: paid from the balance ("0") the order shows as booked at
 * once; an Alipay order ("1") is paid through Alipay first, and shows as booked only once paid.
 */
public class PaymentRequest extends BaseRequest implements AlipayUtils.Callback {
    final Order_CarMessageActivity owner;
    final String payType;

    public PaymentRequest(Context context, Order_CarMessageActivity owner, String payType) {
        super(context);
        this.owner = owner;
        this.payType = payType;
    }

    @Override
    protected void onSuccess(String data) {
        if ("1".equals(payType)) {
            AlipayObject order = TextUtils.isEmpty(data) ? null : gson.fromJson(data, AlipayObject.class);
            AlipayUtils.pay(owner, order, this);
        } else {
            onPayResult("9000");
        }
    }

    @Override
    public void onPayResult(String resultStatus) {
        if ("9000".equals(resultStatus)) {
            owner.paid = true;
            owner.showSubscribeState();
        } else {
            ToastUtil.show(context, "支付未完成！");
        }
    }
}
