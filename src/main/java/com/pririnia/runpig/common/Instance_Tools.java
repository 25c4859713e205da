/*
 * Lazy singleton that builds popups. Two of them are full-screen one-button MyDialog popups from
 * the ziding_dialogall layout, and the third is a two-button AlertDialog for confirming exit. The
 * bind-phone popup broadcasts the phone number locally under action "bangding" and finishes the
 * activity. The message popup finishes the activity only when flag is "true". The confirm dialog
 * finishes it on the positive button.
 */
package com.pririnia.runpig.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.view.customview.MyDialog;

public class Instance_Tools {
	/**
	 * getInstance checks without a lock and syncInit checks again under the class lock, so only
	 * the first caller creates the instance.
	 */
	private static Instance_Tools instance = null;
	/**
	 * Each show call overwrites this. Each button dismisses the dialog it was shown on, kept in
	 * its listener, not the most recently created one.
	 */
	private MyDialog dialog;
	/**
	 * Set by showBindPhoneDialog; showMessageDialog uses a local variable of the same name
	 * instead.
	 */
	private TextView tv_tishi;

	private Instance_Tools() {
	}

	private static synchronized void syncInit() {
		if (instance == null) {
			instance = new Instance_Tools();
		}
	}

	public static Instance_Tools getInstance() {
		if (instance == null) {
			syncInit();
		}
		return instance;
	}

	/**
	 * 自定义Dialog 方法
	 * @param activity
	 * @param msg
	 * @param phone
     */
	public void showBindPhoneDialog(final Activity activity, String msg,final String phone) {
		WindowManager wm = activity.getWindowManager();
		Display defaultDisplay = wm.getDefaultDisplay();
		View inflate = View.inflate(activity, R.layout.ziding_dialogall, null);
		// Sized to the full width and height of the screen.
		final MyDialog shown = dialog = new MyDialog(activity, defaultDisplay.getWidth(), defaultDisplay.getHeight(), inflate, R.style.dialog);
		tv_tishi = (TextView) inflate.findViewById(R.id.tv_des);
		// Not cancelable, so the button is the only way to close it.
		dialog.setCancelable(false);

		 inflate.findViewById(R.id.dialog_bt).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					shown.dismiss();
					Intent intent = new Intent();
					// Receivers registered with LocalBroadcastManager for action "bangding" in
					// this process get the phone extra.
					intent.setAction("bangding");
					intent.putExtra("phone",phone);
					LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
					activity.finish();
					activity.overridePendingTransition(R.anim.tran_previous_in,R.anim.tran_previous_out);
				}
		 });
		tv_tishi.setText(msg);
		dialog.show();
	}
	public void showMessageDialog(final Activity activity, String msg,final String flag,String cancelable) {
		WindowManager wm = activity.getWindowManager();
		Display defaultDisplay = wm.getDefaultDisplay();
		View inflate = View.inflate(activity, R.layout.ziding_dialogall, null);
		final MyDialog shown = dialog = new MyDialog(activity, defaultDisplay.getWidth(), defaultDisplay.getHeight(), inflate, R.style.dialog);
		TextView tv_tishi = (TextView) inflate.findViewById(R.id.tv_des);
		// Only the exact strings "true" and "false" change cancelability, and any other value
		// keeps the dialog's default. A null value throws NullPointerException.
		if (cancelable.equals("true")) {
			dialog.setCancelable(true);
		}else if(cancelable.equals("false")){
			dialog.setCancelable(false);
		}
		 inflate.findViewById(R.id.dialog_bt).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					shown.dismiss();
					// Only flag "true" finishes the host activity with the back animation; a null
					// flag throws when the button is clicked.
					if (flag.equals("true")) {
					activity.finish();
					activity.overridePendingTransition(R.anim.tran_previous_in,R.anim.tran_previous_out);
					}
				}
		 });
		tv_tishi.setText(msg);
		dialog.show();
	}

	/**
	 * 全局仿ios 弹窗
	 * @param context
	 * @param msg
	 */
	public void showFinishConfirmDialog(final Context context, String msg) {
		// context must be an Activity, or the positive button throws ClassCastException.
		DialogInterface.OnClickListener dialogOnClickListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
					case DialogInterface.BUTTON_POSITIVE:
						((Activity)context).finish();
						((Activity)context).overridePendingTransition(R.anim.tran_previous_in,R.anim.tran_previous_out);
						break;
					case DialogInterface.BUTTON_NEGATIVE:
						break;
					default:
						break;
				}
			}
		};
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setTitle(" 提示  ");
		dialog.setMessage(msg);
		// setButton sets the positive button and setButton2 the negative one, matching the cases
		// in the switch above.
		dialog.setButton("确定", dialogOnClickListener);
		dialog.setButton2("取消", dialogOnClickListener);
		dialog.show();
	}

}
