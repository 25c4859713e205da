package com.pririnia.runpig.activity;

import android.app.Activity;
import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /rent1/renew_subscribe: the rental is extended; the order screen closes and the list reloads. */
public class RenewOrderRequest extends BaseRequest {
    final Activity owner;

    public RenewOrderRequest(Context context, Activity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(context, "续租成功！");
        owner.finish();
    }
}
