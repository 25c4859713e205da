/*
 * Grid adapter for the platform page with four cells a row; PlatformPage feeds getColumnCount into
 * GridView.setNumColumns.
 */
package com.pririnia.runpig.onekeyshare.themes.classic.port;

import com.pririnia.runpig.onekeyshare.themes.classic.PlatformPage;
import com.pririnia.runpig.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/** 平台格子（竖屏版）：每行4格 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {
	public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> list) {
		super(page, list);
	}

	protected int getColumnCount() {
		return 4;
	}
}
