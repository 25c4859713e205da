/*
 * Callback for the test order fetch. It parses the reply data into an AlipayObject, keeps it on
 * the pay screen and writes its subject, deal id, amount and status into the screen's views.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.model.AlipayObject;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /account/test_alipay: the order to pay, shown on the pay screen. */
public class AlipayTestTask extends BaseRequest {
    final AliPayActivity owner;

    public AlipayTestTask(Context context, AliPayActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        // With no data, alipayObject and the views keep their previous values.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        AlipayObject order = gson.fromJson(data, AlipayObject.class);
        owner.alipayObject = order;
        owner.orderTitleView.setText(order.getSubject());
        owner.orderNoView.setText(order.getDealing_id());
        owner.orderAmountView.setText(order.getPay_amount());
        owner.orderStatusView.setText(order.getStatus());
    }
}
