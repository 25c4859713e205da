package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.http.BaseRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * /account/pay_dealing for charging after the code is scanned: paid shows the charger and the
 * charging time in the prompt, too little in the wallet the prompt that offers a top-up.
 */
public class ChargePayTask extends BaseRequest {
    final PayChargeActivity owner;
    final String code;

    public ChargePayTask(Context context, PayChargeActivity owner, String code) {
        super(context);
        this.owner = owner;
        this.code = code;
    }

    @Override
    protected void onSuccess(String data) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        long now = System.currentTimeMillis();
        owner.showPrompt(false, "当前充电桩:" + code + "\n充电时间为\n" + format.format(new Date(now)) + "至"
                + format.format(new Date(now + Math.round(owner.price / owner.hourlyPrice) * 3600_000L)));
    }

    @Override
    protected void onFailure(int code, String msg) {
        if ("余额不足".equals(msg)) {
            owner.showPrompt(true, msg);
        } else {
            super.onFailure(code, msg);
        }
    }
}
