/*
 * Callback that lets the caller change the share parameters for each platform.
 */
package com.pririnia.runpig.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	/** 在这个回调方法中你可以为不同的平台自定义不同的分享内容 */
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
