package com.pririnia.runpig.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/** 用于配置自定义的平台标识数据 */
public class CustomerLogo {
	/** 平台标识图标 */
	public Bitmap logo;
	/** 平台标识名称 */
	public String label;
	/** 平台标识的点击监听 */
	public View.OnClickListener listener;
}
