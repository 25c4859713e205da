/*
 * Handles a successful withdrawal submission: it shows a toast saying the request was filed, then
 * closes the owning TakeCashActivity.
 */
package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /user/user_withdrawal with account and amount: the withdrawal is filed. */
public class WithdrawalSubmitRequest extends BaseRequest {
    final TakeCashActivity owner;

    public WithdrawalSubmitRequest(Context context, TakeCashActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(context, "提现申请已提交！");
        // Finishing the owner ends the cash-out screen, so the user goes back to the screen below
        // it.
        owner.finish();
    }
}
