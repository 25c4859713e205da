/*
 * Handles the payment-order reply for a charge order: parses it, hands a usable order to
 * AlipayUtils.pay with itself as callback, and reacts to the outcome on ParkMessageActivity.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.model.AlipayObject;
import com.pririnia.runpig.tools.AlipayUtils;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /account/pay_dealing for a charge order (pay type 1, Alipay): once paid, back to the list. */
public class PayDealingTask extends BaseRequest implements AlipayUtils.Callback {
    final ParkMessageActivity owner;

    public PayDealingTask(Context context, ParkMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        AlipayObject order = TextUtils.isEmpty(data) ? null : gson.fromJson(data, AlipayObject.class);
        // A missing body, a failed parse or a blank order_info goes to onFailure with -1 and a
        // message, and Alipay is not opened.
        if (order == null || TextUtils.isEmpty(order.getOrder_info())) {
            onFailure(-1, "付款订单有误！");
            return;
        }
        AlipayUtils.pay(owner, order, this);
    }

    @Override
    public void onPayResult(String resultStatus) {
        // Only the status "9000" counts as paid and closes the screen; any other value, null
        // included, toasts and leaves the screen open.
        if ("9000".equals(resultStatus)) {
            ToastUtil.show(context, "付款成功！");
            owner.finish();
        } else {
            ToastUtil.show(context, "付款未完成！");
        }
    }
}
