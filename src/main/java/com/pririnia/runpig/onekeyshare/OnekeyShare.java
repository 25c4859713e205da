/*
 * Collects share fields into a map under keys such as "title" and "url"; show passes a copy of it
 * to OnekeyShareThemeImpl, which hands the fields to the platform the user picks.
 */
package com.pririnia.runpig.onekeyshare;

import android.content.Context;

import java.util.HashMap;

/** 一键分享：收集分享内容，show 时打开平台选择界面，选中的平台用这些内容分享 */
public class OnekeyShare {
	private final HashMap<String, Object> params = new HashMap<String, Object>();

	/** 关闭sso授权：这里的平台分享前不做授权，没有要关闭的 */
	public void disableSSOWhenAuthorize() {
	}

	/**
	 * Each setter overwrites its key, so calling it twice keeps only the last value.
	 */
	public void setTitle(String title) {
		params.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		params.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		params.put("url", url);
	}

	public void setComment(String comment) {
		params.put("comment", comment);
	}

	public void setSite(String site) {
		params.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	/** 启动分享GUI */
	public void show(Context context) {
		// The copy freezes the content at this call; setters called afterwards do not alter a
		// share that is already open.
		new OnekeyShareThemeImpl(new HashMap<String, Object>(params)).show(context);
	}
}
