/*
 * Portrait version of the platform-picker page: it locks the screen to portrait before the base
 * page is built, and it supplies a portrait grid adapter.
 */
package com.pririnia.runpig.onekeyshare.themes.classic.port;

import com.pririnia.runpig.onekeyshare.OnekeyShareThemeImpl;
import com.pririnia.runpig.onekeyshare.themes.classic.PlatformPage;
import com.pririnia.runpig.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 平台选择界面（竖屏版） */
public class PlatformPagePort extends PlatformPage {
	public PlatformPagePort(OnekeyShareThemeImpl themeImpl) {
		super(themeImpl);
	}

	public void onCreate() {
		// The orientation request comes before super.onCreate() so that the base page is laid out
		// in portrait.
		requestPortraitOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> list) {
		return new PlatformPageAdapterPort(this, list);
	}
}
