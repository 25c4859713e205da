package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.model.AlipayObject;
import com.pririnia.runpig.tools.AlipayUtils;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /account/pay_dealing for an order being booked: the returned order is paid through Alipay; paid closes the screen. */
public class PayOrderCallback extends BaseRequest implements AlipayUtils.Callback {
    final OrderingMessageActivity owner;

    public PayOrderCallback(Context context, OrderingMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        AlipayObject order = TextUtils.isEmpty(data) ? null : gson.fromJson(data, AlipayObject.class);
        AlipayUtils.pay(owner, order, this);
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
