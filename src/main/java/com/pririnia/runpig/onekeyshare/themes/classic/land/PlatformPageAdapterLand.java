/*
 * Grid adapter for the platform page with six cells a row; PlatformPage feeds getColumnCount into
 * GridView.setNumColumns.
 */
package com.pririnia.runpig.onekeyshare.themes.classic.land;

import com.pririnia.runpig.onekeyshare.themes.classic.PlatformPage;
import com.pririnia.runpig.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 平台格子（横屏版）：每行6格 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {
	public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> list) {
		super(page, list);
	}

	protected int getColumnCount() {
		return 6;
	}
}
