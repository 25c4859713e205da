/*
 * Lets a screen hear the com.pririnia.runpig.login_success broadcast: register creates a receiver
 * bound to a Context and an ActivityStateListener, and each matching Intent is passed to the
 * listener's handleIntent. unregister must be called later on the same instance.
 */
package com.pririnia.runpig.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听登录成功的广播
 * 
 */
public class LoginReceiver extends BroadcastReceiver {
	/**
	 * Every constructor call rebuilds this shared filter, so register must create the receiver
	 * before passing the filter to registerReceiver.
	 */
	static IntentFilter intentFilter;
	ActivityStateListener listener;
	Context context;

	/**
	 * 注册监听广播
	 * 
	 * @param c 上下文
	 * @param l 回调
	 * @return 广播对象
	 */
	public static LoginReceiver register(Context c, ActivityStateListener l) {
        LoginReceiver receiver = new LoginReceiver(c, l);
		c.registerReceiver(receiver, intentFilter);
		return receiver;
	}

	private LoginReceiver(Context c, ActivityStateListener l) {
		context = c;
		listener = l;
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.pririnia.runpig.login_success");
	}

	/**
	 * 取消监听广播
	 */
	public void unregister() {
		// Android's unregisterReceiver throws IllegalArgumentException when the receiver is not
		// registered, so call this once per register.
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context ctx, Intent data) {
		listener.handleIntent(data);
	}
}
