package com.pririnia.runpig.tools.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.Status;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.storage.ModelStore;

/**
 * The older home's account work: logging in again with the stored login, and the start-up data
 * (the push alias of the user).
 */
public class AccountHelper {

    /**
     * With a stored login that has not been renewed since the app came up, logs in again through
     * /user/login_token; success stores the user and broadcasts login_success.
     */
    public static void checkLogin(Activity activity, Status status) {
        User user = User.getInstance(activity);
        if (TextUtils.isEmpty(user.getUser_unid()) || TextUtils.isEmpty(user.getUser_token())) {
            return;
        }
        if (status != null && status.isLogin(activity)) {
            return;
        }
        new TokenLoginTask(activity).request(Consts.old_domain + "/user/login_token", BaseRequest.FORM, user, true);
    }

    /**
     * Posts okWhat with the user's push aliases (String[]) when someone is logged in, otherwise
     * otherWhat.
     */
    public static void requestData(Activity activity, Handler handler, int okWhat, int otherWhat) {
        User user = ModelStore.read(activity, new User());
        if (TextUtils.isEmpty(user.getUser_unid()) || TextUtils.isEmpty(user.getUser_token())) {
            handler.sendEmptyMessage(otherWhat);
        } else {
            handler.obtainMessage(okWhat, new String[]{user.getUser_unid()}).sendToTarget();
        }
    }

    /** /user/login_token's reply. */
    static class TokenLoginTask extends BaseRequest {
        TokenLoginTask(Context context) {
            super(context);
        }

        @Override
        protected void onSuccess(String data) {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            ModelStore.save(context, gson.fromJson(data, User.class));
            Status status = new Status();
            status.setLastLogin(String.valueOf(System.currentTimeMillis()));
            ModelStore.save(context, status);
            context.sendBroadcast(new Intent("com.pririnia.runpig.login_success").setPackage(context.getPackageName()));
        }
    }
}
