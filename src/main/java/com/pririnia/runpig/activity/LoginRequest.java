/*
 * Parses the login reply into a User, fills in the phone and password held on the login screen,
 * stores the user and a new Status, then broadcasts and closes LoginActivity; LoginTokenRequest
 * reuses this handling.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pririnia.runpig.model.Status;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.tools.storage.ModelStore;

/**
 * /user/login: stores the returned user with its login (user_unid, user_token) and the phone and
 * password typed, records the login time, broadcasts login_success and closes the login screen.
 */
public class LoginRequest extends BaseRequest {
    final LoginActivity owner;

    public LoginRequest(Context context, LoginActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        User user = gson.fromJson(data, User.class);
        if (user == null) {
            // A null parse, as from empty data, goes to onFailure with code -1 and no message, and
            // nothing is stored.
            onFailure(-1, null);
            return;
        }
        if (owner.user != null) {
            // The reply's phone is kept when present; the typed one only fills a blank.
            if (TextUtils.isEmpty(user.getMphone())) {
                user.setMphone(owner.user.getMphone());
            }
            // A typed password always replaces whatever the reply carried.
            if (!TextUtils.isEmpty(owner.user.getPassword())) {
                user.setPassword(owner.user.getPassword());
            }
        }
        ModelStore.save(context, user);
        Status status = new Status();
        // Milliseconds since the epoch, stored as a string.
        status.setLastLogin(String.valueOf(System.currentTimeMillis()));
        ModelStore.save(context, status);
        // setPackage limits the broadcast to receivers in this app's own package.
        context.sendBroadcast(new Intent("com.pririnia.runpig.login_success").setPackage(context.getPackageName()));
        ToastUtil.show(context, "登录成功！");
        owner.finish();
    }
}
