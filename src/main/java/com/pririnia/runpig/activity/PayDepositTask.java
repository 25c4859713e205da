package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.model.AlipayObject;
import com.pririnia.runpig.tools.AlipayUtils;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/**
 * /account/pay_dealing for the deposit: the returned order is paid through Alipay; once paid the
 * primary button cancels the order, otherwise it still pays.
 */
public class PayDepositTask extends BaseRequest implements AlipayUtils.Callback {
    final CarMessageActivity owner;

    public PayDepositTask(Context context, CarMessageActivity owner) {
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
            owner.actionState = CarMessageActivity.ACTION_CANCEL;
            owner.primaryButton.setText("取消订单");
        } else {
            ToastUtil.show(context, "支付未完成！");
        }
    }
}
