package com.pririnia.runpig.activity;

import android.content.Context;

/**
 * /user/login_token: logs in again with the stored login; the reply is handled like /user/login.
 */
public class LoginTokenRequest extends LoginRequest {
    public LoginTokenRequest(Context context, LoginActivity owner) {
        super(context, owner);
    }
}
