package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /account/pay_dealing for the deposit: once accepted the primary button cancels the order. */
public class PayDepositTask extends BaseRequest {
    final CarMessageActivity owner;

    public PayDepositTask(Context context, CarMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(owner, "支付请求已提交");
        owner.actionState = CarMessageActivity.ACTION_CANCEL;
        owner.primaryButton.setText("取消订单");
    }
}
