/*
 * Shows the app settings: a manual update check, an auto-update switch saved as "1" or "0" through
 * ModelStore, and the installed version name. initLayout restores the checkbox state from storage.
 * After that, every change to the checkbox goes through onCheckedChanged, whether it comes from
 * the box itself or from the check_auto row. onCheckedChanged saves the value and keeps
 * autoCheckUpdate in step with the box.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.LocalSaveMessages;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.storage.ModelStore;
import com.pririnia.runpig.tools.http.CheckUpdate;

public class SettingActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	boolean autoCheckUpdate;
	String versionName;

	private CheckBox autoCheckBox;
	private TextView versionText;

	/**
	 * 获取版本号
	 * 
	 * @return 当前应用的版本号
	 */
	public String getVersionName() {
		String versionName;
		try {
			// Flags 0 asks for no extra package details. On any failure the name is null, which
			// the label then shows as the text "null".
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
		} catch (Exception e) {
			versionName = null;
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_setting, "软件设置",
				true, false, 0, null));

		findViewById(R.id.check_update).setOnClickListener(this);
		findViewById(R.id.check_auto).setOnClickListener(this);

		// 版本更新
		autoCheckBox = (CheckBox) findViewById(R.id.agree_check);
		versionText = (TextView) findViewById(R.id.version_text);
		autoCheckBox.setOnCheckedChangeListener(this);

		String isAutoCheckUpdate = ModelStore.read(
				SettingActivity.this, new LocalSaveMessages())
				.getIsAutoCheckUpdate();
		// A stored value other than "0" or "1", or no value, keeps the layout's default state. The
		// listener is attached first, so restoring a value that differs from that default fires
		// onCheckedChanged and saves it again.
		if (!TextUtils.isEmpty(isAutoCheckUpdate)) {
			if ("0".equals(isAutoCheckUpdate)) {
				autoCheckBox.setChecked(false);
			} else if ("1".equals(isAutoCheckUpdate)) {
				autoCheckBox.setChecked(true);
			}
		}
		autoCheckUpdate = autoCheckBox.isChecked();

		versionName = getVersionName();
		versionText.setText("当前版本: " + versionName);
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
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		autoCheckUpdate = isChecked;
		LocalSaveMessages localSaveMessages = new LocalSaveMessages();
		localSaveMessages.setIsAutoCheckUpdate(isChecked ? "1" : "0");
		ModelStore.save(SettingActivity.this, localSaveMessages);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_update:
			CheckUpdate.checkUpdate(SettingActivity.this, true);
			break;
		case R.id.check_auto:
			// Inverts the cached flag instead of reading the box. setChecked then fires
			// onCheckedChanged, which updates both the flag and storage.
			autoCheckBox.setChecked(!autoCheckUpdate);
			break;

		default:
			break;
		}
	}

}
