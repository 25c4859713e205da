package com.pririnia.runpig.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.model.AlipayObject;
import com.pririnia.runpig.tools.AlipayUtils;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/**
 * /account/pay_dealing for a rental order: paid from the balance (pay_type 0) it is done; for
 * Alipay (1) the returned order is paid through Alipay. Paid closes the order screen (a rental
 * order's, or through PayOrderRequest an order being booked).
 */
public class RentalPaymentRequest extends BaseRequest implements AlipayUtils.Callback {
    final Activity owner;
    final String payType;

    public RentalPaymentRequest(Context context, Activity owner, String payType) {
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
            ToastUtil.show(context, "支付成功！");
            owner.finish();
        } else {
            ToastUtil.show(context, "支付未完成！");
        }
    }
}
