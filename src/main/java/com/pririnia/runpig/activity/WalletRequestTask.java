/*
 * Refreshes the stored user's balance. The wallet reply is parsed and written onto the user read
 * from ModelStore, then saved back. The my-space screen reloads the user info if it is still open.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.pririnia.runpig.model.User;
import com.pririnia.runpig.model.Wallet;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.tools.storage.ModelStore;

/** /user/user_wallet: keeps the balance on the stored user and shows it in my space. */
public class WalletRequestTask extends BaseRequest {
    final MySpaceActivity owner;

    public WalletRequestTask(Context context, MySpaceActivity owner) {
        super(context);
        this.owner = owner;
        quiet = true;
    }

    @Override
    protected void onSuccess(String data) {
        // An empty body changes nothing, stored or shown.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Wallet wallet = gson.fromJson(data, Wallet.class);
        User user = ModelStore.read(context, new User());
        // A null wallet value is stored as an empty string.
        user.setWallet(wallet.getWallet() == null ? "" : wallet.getWallet());
        ModelStore.save(context, user);
        // If the screen has begun finishing, the balance is still saved and only the reload is
        // skipped.
        if (!owner.isFinishing()) {
            owner.loadUserInfo();
        }
    }
}
