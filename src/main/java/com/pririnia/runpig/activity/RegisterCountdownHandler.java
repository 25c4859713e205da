/*
 * Each message decrements RegisterActivity's countdown and lets it redraw. The main looper keeps
 * both steps on the UI thread.
 */
package com.pririnia.runpig.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** One tick a second of the send-code countdown. */
public class RegisterCountdownHandler extends Handler {
    final RegisterActivity owner;

    public RegisterCountdownHandler(RegisterActivity owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.countdown--;
        owner.updateCountdown();
    }
}
