/*
 * Three-tab host in which each tab runs an activity (home, orders, personal space) and radio
 * buttons switch between them by tag. Picking the order tab needs a stored user token and unid;
 * otherwise a toast is shown and LoginActivity opens while the current tab stays. checkedRadio
 * remembers the last tab actually shown, and onResume checks it again.
 */
package com.pririnia.runpig.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.storage.ModelStore;

/**
 * 描述: tab选项卡
 */
public class MainTabActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * tab 主界面
     */
    private TabHost tabHost;
    private Intent homeIntent;
    /**
     * 订单界面
     */
    private Intent orderIntent;
    /**
     * 我的空间
     */
    private Intent spaceIntent;
    /**
     * Tags must match between setupTabs and setCurrentTabByTag.
     */
    private final String homeTag = "TAB0";
    private final String orderTag = "TAB1";
    private final String spaceTag = "TAB2";
    /**
     * 首页
     */
    RadioButton homeRadio;
    /**
     * 我的订单
     */
    RadioButton orderRadio;
    /**
     * 个人空间
     */
    RadioButton spaceRadio;
    RadioButton checkedRadio;

    /**
     * 绑定选项卡
     */
    private TabHost.TabSpec buildTabSpec(String tag, int txt, int ico, Intent intent) {
        // All three tabs pass the same icon; the label comes from the string resource.
        return tabHost.newTabSpec(tag).
                setIndicator(getString(txt), getResources().getDrawable(ico)).
                setContent(intent);
    }

    /**
     * 创建选项卡视图
     */
    private void setupTabs() {
        // Uses the three intents, so onCreate builds them first.
        tabHost = getTabHost();
        tabHost.addTab(buildTabSpec(homeTag, R.string.tabhome, R.drawable.skin_tab_bottom, homeIntent));
        tabHost.addTab(buildTabSpec(orderTag, R.string.taborder, R.drawable.skin_tab_bottom, orderIntent));
        tabHost.addTab(buildTabSpec(spaceTag, R.string.tabspace, R.drawable.skin_tab_bottom, spaceIntent));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uncheck events are ignored, so each switch acts once, on the newly checked button.
        if (isChecked) {
            switch (buttonView.getId()) {
                /** 选择的radio按钮为 首页 **/
                case R.id.tabhome:
                    tabHost.setCurrentTabByTag(homeTag);
                    checkedRadio = homeRadio;
                    break;
                /** 选择的radio按钮为 我的订单 **/
                case R.id.taborder:
                    User user = ModelStore.read(
                            MainTabActivity.this, new User());
                    // Either value empty counts as logged out; checkedRadio is left unchanged so
                    // the tab still shown can be restored on resume.
                    if (TextUtils.isEmpty(user.getUser_token())
                            || TextUtils.isEmpty(user.getUser_unid())) {
                        ToastUtil.show(MainTabActivity.this, "请登录！");
                        startActivity(new Intent(this, LoginActivity.class));
                        break;
                    }
                    tabHost.setCurrentTabByTag(orderTag);
                    checkedRadio = orderRadio;
                    break;
                /** 选择的radio按钮为 我的空间 **/
                case R.id.tabspace:
                    tabHost.setCurrentTabByTag(spaceTag);
                    checkedRadio = spaceRadio;
                    break;

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        homeIntent = new Intent(this, MainActivity.class);
        orderIntent = new Intent(this, MyOrderActivity.class);
        spaceIntent = new Intent(this, MySpaceActivity.class);
        setupTabs();

        homeRadio = (RadioButton) findViewById(R.id.tabhome);
        orderRadio = (RadioButton) findViewById(R.id.taborder);
        spaceRadio = (RadioButton) findViewById(R.id.tabspace);

        homeRadio.setOnCheckedChangeListener(this);
        orderRadio.setOnCheckedChangeListener(this);
        spaceRadio.setOnCheckedChangeListener(this);
        // Home is the starting tab, checked by the first onResume.
        checkedRadio = homeRadio;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // CompoundButton notifies listeners only when its state changes, so re-checking an already
        // checked radio calls nothing; after a refused order tab this re-checks the radio of the
        // tab still shown.
        checkedRadio.setChecked(true);
    }

}
