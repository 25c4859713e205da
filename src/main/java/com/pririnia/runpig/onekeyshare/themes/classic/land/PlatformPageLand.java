/*
 * Landscape version of the platform-picker page: it locks the screen to landscape before the base
 * page is built, and it supplies a landscape grid adapter.
 */
package com.pririnia.runpig.onekeyshare.themes.classic.land;

import com.pririnia.runpig.onekeyshare.OnekeyShareThemeImpl;
import com.pririnia.runpig.onekeyshare.themes.classic.PlatformPage;
import com.pririnia.runpig.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 平台选择界面（横屏版） */
public class PlatformPageLand extends PlatformPage {
	public PlatformPageLand(OnekeyShareThemeImpl themeImpl) {
		super(themeImpl);
	}

	public void onCreate() {
		// The orientation request comes before super.onCreate() so that the base page is laid out
		// in landscape.
		requestLandscapeOrientation();
		super.onCreate();
	}

	protected PlatformPageAdapter newAdapter(ArrayList<Object> list) {
		return new PlatformPageAdapterLand(this, list);
	}
}
