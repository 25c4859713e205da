/*
 * Builds the platform picker: onCreate asks the subclass for an adapter over ShareSDK's platform
 * list, puts it in a grid inside a dialog and shows it. A tapped cell comes back through
 * onItemSelected, which closes the dialog and shares to that platform. onCreate must run first
 * because it creates the dialog.
 */
package com.pririnia.runpig.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.widget.GridView;

import com.pririnia.runpig.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;
import java.util.Arrays;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** 平台选择界面：对话框里列出 ShareSDK 的平台，点一个就分享到它 */
public abstract class PlatformPage {
	private final OnekeyShareThemeImpl impl;
	/**
	 * UNSPECIFIED leaves the activity free to rotate; a request method takes effect only if it is
	 * called before onCreate, which reads this value.
	 */
	private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	private Dialog dialog;

	public PlatformPage(OnekeyShareThemeImpl impl) {
		this.impl = impl;
	}

	/** 界面打开期间固定为竖屏 */
	protected void requestPortraitOrientation() {
		orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	/** 界面打开期间固定为横屏 */
	protected void requestLandscapeOrientation() {
		orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	}

	public void onCreate() {
		Context context = impl.getContext();
		PlatformPageAdapter adapter = newAdapter(new ArrayList<Object>(Arrays.asList(ShareSDK.getPlatformList())));
		GridView grid = new GridView(context);
		grid.setNumColumns(adapter.getColumnCount());
		grid.setAdapter(adapter);

		dialog = new Dialog(context);
		dialog.setTitle("分享到");
		dialog.setContentView(grid);
		dialog.setCanceledOnTouchOutside(true);
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			// The earlier orientation is kept so that dismissing the dialog restores it; a context
			// that is not an Activity gets no lock at all.
			final int previous = activity.getRequestedOrientation();
			activity.setRequestedOrientation(orientation);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					activity.setRequestedOrientation(previous);
				}
			});
		}
		dialog.show();
	}

	/** 选中一项：关闭界面并分享到该平台 */
	void onItemSelected(Object item) {
		// Dismissing first also restores the activity's orientation before the share starts.
		dialog.dismiss();
		impl.share((Platform) item);
	}

	protected abstract PlatformPageAdapter newAdapter(ArrayList<Object> list);
}
