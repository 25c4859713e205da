/*
 * On a successful cancel call, shows a cancelled toast and closes the rental order screen. Failure
 * is left entirely to BaseRequest, since onFailure is not overridden.
 */
package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /rent1/cancel_subscribe for a rental order: cancelled, the order screen closes. */
public class RentalCancelRequest extends BaseRequest {
    final CarrentalMessageActivity owner;

    public RentalCancelRequest(Context context, CarrentalMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(context, "订单已取消！");
        owner.finish();
    }
}
