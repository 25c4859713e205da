package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.tools.storage.ModelStore;

/**
 * code 0 (/user/req_reset_pwd_sms): the SMS code is on its way, the send button counts down.
 * code 1 (/user/ack_reset_pwd_sms): the password is reset; the phone and new password are kept for the login
 * screen and the screen closes.
 */
public class ResetPasswordSmsRequest extends BaseRequest {
    final ReSetPasswordActivity owner;
    final int code;

    public ResetPasswordSmsRequest(Context context, ReSetPasswordActivity owner, int code) {
        super(context);
        this.owner = owner;
        this.code = code;
    }

    @Override
    protected void onSuccess(String data) {
        if (code == 0) {
            ToastUtil.show(context, "验证码已发送，请注意查收！");
            owner.countdown = owner.baseCount;
            owner.updateCountdown();
        } else {
            ToastUtil.show(context, "密码重置成功！");
            User saved = new User();
            saved.setMphone(owner.user.getMphone());
            saved.setPassword(owner.user.getPassword());
            ModelStore.save(context, saved);
            owner.finish();
        }
    }
}
