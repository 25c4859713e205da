package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /account/pay_dealing for a charge order: paid, back to the list. */
public class PayDealingTask extends BaseRequest {
    final ParkMessageActivity owner;

    public PayDealingTask(Context context, ParkMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(context, "付款成功！");
        owner.finish();
    }
}
