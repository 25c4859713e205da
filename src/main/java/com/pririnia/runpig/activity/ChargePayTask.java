package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /account/pay_dealing for charging after the code is scanned. */
public class ChargePayTask extends BaseRequest {
    final PayChargeActivity owner;

    public ChargePayTask(Context context, PayChargeActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(context, "充电付费成功！");
        owner.finish();
    }
}
