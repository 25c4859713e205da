package com.pririnia.runpig.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * The older home's messages: start-up data with the user's aliases (1001) or without (1002) shows
 * the content and makes sure the push alias is set; 1003 (3 s passed) shows the content anyway;
 * 1004 sets the push alias, fetching the aliases first when there are none yet.
 */
public class MainHandler extends Handler {
    final MainActivity activity;

    public MainHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MainActivity.msgFirst:
                activity.aliases = (String[]) msg.obj;
                activity.showContent();
                activity.ensureAliasSet();
                break;
            case MainActivity.msgSecond:
            case MainActivity.msgDelayed:
                activity.showContent();
                break;
            case MainActivity.msgSetAlias:
                if (activity.aliases == null || activity.aliases.length == 0) {
                    com.pririnia.runpig.tools.http.AccountHelper.requestData(activity, this, MainActivity.msgFirst, MainActivity.msgSecond);
                    break;
                }
                Set<String> tags = new HashSet<String>();
                String driverType = com.pririnia.runpig.model.User.getInstance(activity).getDriver_type();
                if (driverType != null) {
                    tags.add(driverType);
                }
                JPushInterface.setAliasAndTags(activity, activity.aliases[0], tags, activity.aliasCallback);
                break;
        }
    }
}
