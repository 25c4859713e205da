package com.pririnia.runpig.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * MainActivity_old's messages: start-up data with aliases (1001), without (1002), or 3 s passed
 * (1003) all show the content.
 */
public class MainOldHandler extends Handler {
    final MainActivity_old activity;

    public MainOldHandler(MainActivity_old activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == activity.msgFirst) {
            activity.aliases = (String[]) msg.obj;
        }
        activity.showContent();
    }
}
