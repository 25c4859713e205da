/*
 * Receives JPush broadcasts and turns each custom message into a local notification through
 * LayoutHelper that opens MainTabActivity; the branch for a JPush notification only reads its id.
 */
package com.pririnia.runpig.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.pririnia.runpig.activity.MainTabActivity;
import com.pririnia.runpig.tools.LayoutHelper;

public class JPushReceive extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		// Broadcasts that carry no extras are dropped here, since both branches read from the
		// bundle.
		if (extras == null) return;
		if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			// The text comes from EXTRA_MESSAGE, and the fixed id 1101, a fixed title and
			// MainTabActivity are handed on to LayoutHelper.showNotification.
			LayoutHelper.showNotification(context, 1101, "\u5c0f\u732a\u5954\u5954", extras.getString(JPushInterface.EXTRA_MESSAGE),
				1, false, MainTabActivity.class, null);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
			extras.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
		}
	}
}
