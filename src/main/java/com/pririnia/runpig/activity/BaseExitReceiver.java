/*
 * Broadcast receiver tied to one activity; every intent it receives finishes that activity.
 */
package com.pririnia.runpig.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Finishes its activity on the exit broadcast (com.pririnia.runpig.exitaction). */
public class BaseExitReceiver extends BroadcastReceiver {
    final Activity activity;

    public BaseExitReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so which broadcasts trigger this depends only on the filter
        // it is registered with.
        activity.finish();
    }
}
