/*
 * Receives the Alipay result status and shows the outcome in the pay screen's status text and in a
 * toast.
 */
package com.pririnia.runpig.activity;

import com.pririnia.runpig.tools.AlipayUtils;
import com.pririnia.runpig.tools.ToastUtil;

/** The pay screen's Alipay outcome: paid (9000) or not. */
public class AlipayPayCallback implements AlipayUtils.Callback {
    final AliPayActivity owner;

    public AlipayPayCallback(AliPayActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPayResult(String resultStatus) {
        // Only the exact string "9000" counts as paid; any other status, including null, takes the
        // unpaid branch.
        if ("9000".equals(resultStatus)) {
            owner.orderStatusView.setText("支付成功");
            ToastUtil.show(owner, "支付成功！");
        } else {
            owner.orderStatusView.setText("未支付");
            ToastUtil.show(owner, "支付未完成！");
        }
    }
}
