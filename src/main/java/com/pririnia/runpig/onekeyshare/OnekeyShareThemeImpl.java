/*
 * Holds one share's content and runs the flow: show keeps the context and opens the platform page
 * that fits the screen's current orientation, the page calls share with the tapped Platform, and
 * the platform's result comes back here to raise a success or failure toast.
 */
package com.pririnia.runpig.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import com.pririnia.runpig.onekeyshare.themes.classic.PlatformPage;
import com.pririnia.runpig.onekeyshare.themes.classic.land.PlatformPageLand;
import com.pririnia.runpig.onekeyshare.themes.classic.port.PlatformPagePort;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/** 分享界面：按屏幕方向打开平台选择页，分享选中的平台并用 toast 报告结果 */
public class OnekeyShareThemeImpl implements PlatformActionListener {
	private final HashMap<String, Object> shareParamsMap;
	/**
	 * Set only in show; getContext and the toasts depend on show having been called first.
	 */
	private Context context;

	OnekeyShareThemeImpl(HashMap<String, Object> shareParamsMap) {
		this.shareParamsMap = shareParamsMap;
	}

	void show(Context context) {
		this.context = context;
		PlatformPage page;
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			page = new PlatformPageLand(this);
		} else {
			page = new PlatformPagePort(this);
		}
		page.onCreate();
	}

	public Context getContext() {
		return context;
	}

	/** 用收集的内容分享到选中的平台 */
	public void share(Platform platform) {
		platform.setPlatformActionListener(this);
		// Each share gets its own copy of the map, so the ShareParams holds a map separate from
		// the stored one.
		platform.share(new Platform.ShareParams(new HashMap<String, Object>(shareParamsMap)));
	}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
	}

	public void onError(Platform platform, int action, Throwable t) {
		Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
	}
}
