package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/**
 * /user/req_up_bank (sendCode): the SMS code is on its way and the send button counts down 60 s.
 * /user/ack_up_bank: the card is bound and the screen closes (the wallet reloads on return).
 */
public class AddCardTask extends BaseRequest {
    final AddCardActivity owner;
    final boolean sendCode;

    public AddCardTask(Context context, AddCardActivity owner, boolean sendCode) {
        super(context);
        this.owner = owner;
        this.sendCode = sendCode;
    }

    @Override
    protected void onSuccess(String data) {
        if (sendCode) {
            ToastUtil.show(context, "验证码已发送，请注意查收！");
            owner.countdown = 60;
            owner.handler.sendEmptyMessage(0);
        } else {
            ToastUtil.show(context, "银行卡绑定成功！");
            owner.finish();
        }
    }
}
