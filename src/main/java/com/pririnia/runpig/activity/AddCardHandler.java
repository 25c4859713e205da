/*
 * Main-thread handler that runs the add-card send-code countdown. It reads and lowers the owner's
 * countdown field and posts itself again once a second until the field reaches 0.
 */
package com.pririnia.runpig.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The send-code countdown of the add-card screen, one tick a second while countdown is above 0. */
public class AddCardHandler extends Handler {
    final AddCardActivity owner;

    public AddCardHandler(AddCardActivity owner) {
        // Bound to the main looper, so the button updates run on the UI thread.
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.countdown > 0) {
            owner.sendCodeView.setText(owner.countdown + "s后重新获取");
            owner.sendCodeView.setClickable(false);
            owner.countdown--;
            // Re-posts itself while counting. From 60 the label shows 60s, then 59s, down to 1s;
            // the tick after that sees 0 and restores the button.
            sendEmptyMessageDelayed(0, 1000);
        } else {
            owner.sendCodeView.setText("获取验证码");
            owner.sendCodeView.setClickable(true);
        }
    }
}
