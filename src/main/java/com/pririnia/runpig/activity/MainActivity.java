/*
 * Home screen. initLayout stamps the launch time into the stored Status, registers a network
 * receiver and hides the content layout behind an image. It then checks the login, asks
 * AccountHelper for data with the handler and the msgFirst and msgSecond codes, and posts
 * msgDelayed three seconds later. handleIntent cancels that delayed message and posts msgSetAlias
 * once the stored user has a driver type. onConnected repeats the login check, repeats the data
 * request when no aliases are held, and runs the alias check. Back must be pressed twice within
 * two seconds to leave, and the first window focus may start an update check.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.TagAliasCallback;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.LocalSaveMessages;
import com.pririnia.runpig.model.Status;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.receive.NetworkStateListener;
import com.pririnia.runpig.receive.NetWorkStatuReceiver;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.AccountHelper;
import com.pririnia.runpig.tools.http.CheckUpdate;
import com.pririnia.runpig.tools.imagemanagae.ImageLoadCallback;
import com.pririnia.runpig.tools.storage.ModelStore;
import com.pririnia.runpig.tools.push.PushRegistrar;

import java.util.Date;

/**
 * 描述: 首页
 */
public class MainActivity extends BaseActivity implements NetworkStateListener,
        ImageLoadCallback {
    RelativeLayout layout;
    ImageView imageView;
    PushRegistrar pushRegistrar;
    boolean firstFocus = true;
    NetWorkStatuReceiver networkReceiver;
    boolean driverSet = false;
    Status status;
    /**
     * Distinct what codes for the handler; static, so all instances share them.
     */
    static final int msgFirst = 1001, msgSecond = 1002, msgDelayed = 1003,
            msgSetAlias = 1004;
    /**
     * Null or empty makes onConnected request the data again.
     */
    String[] aliases;



    /**
     * 设置极光推送的别名
     */
    void ensureAliasSet() {
        LocalSaveMessages lsm = ModelStore.read(
                MainActivity.this, new LocalSaveMessages());
        String isSetAlias = lsm.getIsSetAlias();
        // Only the stored value "1" counts as set; null, empty or "0" posts msgSetAlias.
        boolean setted = TextUtils.isEmpty(isSetAlias) ? false : "1"
                .equals(isSetAlias);
        if (!setted)
            handler.sendEmptyMessage(msgSetAlias);
    }

    /**
     * A field initializer, so the handler exists before initLayout posts to it.
     */
    Handler handler = new MainHandler(this);

    @Override
    public void handleIntent(Intent intent) {
        User user = ModelStore.read(MainActivity.this, new User());
        // Without a driver type the 3-second msgDelayed stays pending.
        if (user == null || TextUtils.isEmpty(user.getDriver_type()))
            return;
        driverSet = true;
        handler.removeMessages(msgDelayed);
        handler.sendEmptyMessage(msgSetAlias);
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {

        setContentView(LayoutHelper.createTitleLayout(MainActivity.this,
                R.layout.activity_main_home, "小猪奔奔", false, true, R.drawable.skin_icon_owner,
                null));
        imageReceiver.setListener(this);
        /** 设置用户当前的时间 **/
        status = new Status();
        // Launch time in milliseconds since the epoch, stored as a decimal string.
        status.setLastInApp(String.valueOf(new Date().getTime()));
        ModelStore.save(this, status);
        /** 网络注册广播接收器 **/
        networkReceiver = NetWorkStatuReceiver.register(this, this);
        imageView = (ImageView) findViewById(R.id.mainImageView);

        layout = (RelativeLayout) findViewById(R.id.layout);
        // Stays hidden until showContent hides the image view and shows this layout.
        layout.setVisibility(View.GONE);

        findViewById(R.id.tv_main_myorder).setOnClickListener(this);
        findViewById(R.id.tv_main_myspace).setOnClickListener(this);
        findViewById(R.id.tv_main_payorcharge).setOnClickListener(this);
        findViewById(R.id.tv_main_parkshare).setOnClickListener(this);
        AccountHelper.checkLogin(MainActivity.this, status);
        AccountHelper.requestData(this, handler, msgFirst, msgSecond);
        // Cancelled by handleIntent if a driver type is found first.
        handler.sendEmptyMessageDelayed(msgDelayed, 3000);
        /** 首页个人空间点击事件 **/
        findViewById(R.id.main_first_person).setOnClickListener(
                new MySpaceOpenListener(this));
    }

    void showContent() {
        imageView.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAfterResume() {
    }


    final TagAliasCallback aliasCallback = new AliasCallback(this);

    @Override
    public void onRegistrationId(String reg) {
        // Skipped while no registrar is set.
        if (pushRegistrar != null)
            pushRegistrar.setRegistrationId(reg);
    }

    @Override

    public void onImageLoaded(String url) {

    }


    @Override
    public void onBeforePause() {
    }

    @Override
    public void onBeforeDestroy() {
        // Pairs with the register call in initLayout.
        if (networkReceiver != null)
            networkReceiver.unregister();
    }

    /** 刷新状态 **/
    @Override
    public void onConnected() {
        // Status is re-read from the store on every connection rather than reusing the field.
        status = ModelStore.read(this, new Status());
        if (!status.isLogin(this))
            AccountHelper.checkLogin(this, status);
        if (aliases == null || aliases.length <= 0) {
            AccountHelper.requestData(this, handler, msgFirst, msgSecond);
        }
        ensureAliasSet();
    }

    @Override
    public void onClick(View v) {
        Intent it = null;
        switch (v.getId()) {
            /** 我的订单 **/
            case R.id.tv_main_myorder:
                it = new Intent(this, Order_RunpigActivity.class);
                startActivity(it);
                break;
            case R.id.tv_main_payorcharge:
                it = new Intent(this, PayChargeActivity.class);
                startActivity(it);
                break;
            /** 泊车 **/
            case R.id.tv_main_parkshare:
                it = new Intent(this, ParkShareActivity.class);
                startActivity(it);
                break;
            case R.id.tv_main_myspace:
                it = new Intent(this, CarActionActivity.class);
                startActivity(it);
                break;
        }
    }

    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // lastBackPressTime starts at 0, so the first press always toasts; a second press 1500
            // ms later finishes, while one 2500 ms later toasts again and restarts the two-second
            // window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                ToastUtil.show(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // firstFocus makes the update check run at most once per instance; a missing
        // LocalSaveMessages or the value "1" allows it.
        if (firstFocus && hasFocus) {
            firstFocus = false;
            /** 检查是否允许自动更新 **/
            LocalSaveMessages lsm = ModelStore.read(
                    MainActivity.this, new LocalSaveMessages());
            if (lsm == null || "1".equals(lsm.getIsAutoCheckUpdate()))
                CheckUpdate.checkUpdate(MainActivity.this, false);
        }
    }

}
