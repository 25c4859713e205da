package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.sharesdk.framework.ShareSDK;
import com.pririnia.runpig.onekeyshare.OnekeyShare;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.UpdateObj;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.storage.ModelStore;

/**     
 * 应用分享 
 */
public class AppShareActivity extends BaseActivity {
	// 分享内容编辑框不可编辑
	EditText contentEdit;
	// 存储下载地址
	String apkUrl;
	
    /**
     * Runs on every share button press, and the SDK is initialized each time. Both the title link
     * and the share link fall back to the share home page (Consts.share_home_url) when no download
     * URL was stored.
     */
    private void shareApp() {
        // 初始化SDK
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle("分享给好友");
        // 标题的网络链接
        oks.setTitleUrl(TextUtils.isEmpty(apkUrl) ? Consts.share_home_url : apkUrl);
        // 分享文本
        oks.setText(contentEdit.getText().toString());
        // 分享链接
        oks.setUrl(TextUtils.isEmpty(apkUrl) ? Consts.share_home_url : apkUrl);
        // 分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // 启动分享GUI
        oks.show(this);
    }
	
	@Override
	public void handleIntent(Intent intent) {
		
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_share, "应用分享", true, false, 0, null));
	
		findViewById(R.id.lef_fun).setOnClickListener(this);
		findViewById(R.id.shareAppButton).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.contentEdit);
		// Disabled, so the shared text is only the layout's default plus the appended download
		// line.
		contentEdit.setEnabled(false);
		
		// 读取安装包下载地址
		UpdateObj update = ModelStore.read(this, new UpdateObj());
		// The download line is added only when a stored update record has a non-empty apk_url.
		// Otherwise apkUrl stays null.
		if (update != null && !TextUtils.isEmpty(update.getApk_url())) {
			apkUrl = update.getApk_url();
			String hint = "最新下载地址：" + apkUrl;
			contentEdit.setText(contentEdit.getText().toString() + "\n" + hint);
		}
	}

	@Override
	public void onAfterResume() {
		
	}

	@Override
	public void onBeforePause() {
		
	}

	@Override
	public void onBeforeDestroy() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.lef_fun:
				finish();
				break;
			case R.id.shareAppButton:
				shareApp();
				break;
			default:
				break;
		}
	}

}
