/*
 * Drives a top-up. The server reply is parsed into an Alipay order and handed to AlipayUtils.pay,
 * which reports back through onPayResult. A missing order ends in failure, and both failure paths
 * end in unlock, which re-enables the amount field and submit button.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.AlipayObject;
import com.pririnia.runpig.tools.AlipayUtils;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/**
 * /account/pay_dealing for a top-up: pays the returned order through Alipay; paid closes the
 * screen, otherwise the form is unlocked again.
 */
public class RechargeTask extends BaseRequest implements AlipayUtils.Callback {
    final AddCashActivity owner;

    public RechargeTask(Context context, AddCashActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        // An empty body yields null without calling Gson. A parsed order with no order_info is
        // treated the same way on the next line.
        AlipayObject order = TextUtils.isEmpty(data) ? null : gson.fromJson(data, AlipayObject.class);
        if (order == null || TextUtils.isEmpty(order.getOrder_info())) {
            // Code -1 routes the bad-order case through onFailure, so it also gets BaseRequest's
            // handling and the unlock.
            onFailure(-1, "充值订单有误！");
            return;
        }
        AlipayUtils.pay(owner, order, this);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        unlock();
    }

    @Override
    public void onPayResult(String resultStatus) {
        // Only "9000" counts as paid. Any other status, null included, shows the not-finished
        // toast and unlocks the form for another try.
        if ("9000".equals(resultStatus)) {
            ToastUtil.show(context, "充值成功！");
            owner.finish();
        } else {
            ToastUtil.show(context, "充值未完成！");
            unlock();
        }
    }

    /**
     * Restores the amount field with the button's background, text and clickability, all together.
     */
    void unlock() {
        owner.amountEdit.setEnabled(true);
        owner.submitButton.setBackgroundResource(R.drawable.common_button);
        owner.submitButton.setText("充值");
        owner.submitButton.setClickable(true);
    }
}
