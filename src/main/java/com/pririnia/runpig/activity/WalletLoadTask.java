/*
 * Hands the raw wallet response to MyWalletActivity.parseWallet unchanged. On failure it runs
 * BaseRequest's own handling first, then has the screen show its load-failed state.
 */
package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.http.BaseRequest;

/** /user/user_wallet for the wallet screen: balance and bank cards. */
public class WalletLoadTask extends BaseRequest {
    final MyWalletActivity owner;

    public WalletLoadTask(Context context, MyWalletActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        owner.parseWallet(data);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        owner.showLoadFailed();
    }
}
