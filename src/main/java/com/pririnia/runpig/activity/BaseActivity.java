/*
 * Sets up shared state for the app's screens and then hands off to each subclass. onCreate plays
 * the enter animation, loads the vehicle type and usage arrays, reads the screen size, creates a
 * Gson instance, and registers the login, image and exit receivers. Only after all that does it
 * call initLayout. The update-check receiver lives only while the screen is in the foreground:
 * onResume registers it and onPause unregisters it. Each lifecycle hook a subclass supplies runs
 * after the base class has done its own work for that stage.
 */
package com.pririnia.runpig.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.jpush.android.api.JPushInterface;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.receive.ActivityStateListener;
import com.pririnia.runpig.receive.LoginReceiver;
import com.pririnia.runpig.tools.http.CheckUpdate;
import com.pririnia.runpig.tools.imagemanagae.ImageLoadedReceiver;

public abstract class BaseActivity extends Activity implements View.OnClickListener, ActivityStateListener {
	
	public PopupWindow popupWindow;
	public String[] types, usages;
	
	LoginReceiver loginReceiver;
	ImageLoadedReceiver imageReceiver;
	CheckUpdate.CheckUpdateReceiver updateReceiver;
	
	int screenWidth, screenHeight;
	
	com.google.gson.Gson gson; 
	
	/**
	 * Reads the stored user model and treats the user as logged in only when both the token and
	 * the unid are non-empty.
	 */
	boolean isLoggedIn() {
		BaseModel model = new BaseModel();
		model.init(this);
		return !TextUtils.isEmpty(model.getUser_token()) && !TextUtils.isEmpty(model.getUser_unid());
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);

		this.overridePendingTransition(R.anim.push_in_from_left, R.anim.push_out_to_left);//切换页面的动画效果
		
		types = getResources().getStringArray(R.array.vehicle_types);
		usages = getResources().getStringArray(R.array.vehicle_usages);
		
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		gson = new com.google.gson.Gson();
		
		// These must be created before initLayout, because subclasses use them there;
		// CarrentalMessageActivity calls imageReceiver.setListener.
		loginReceiver = LoginReceiver.register(this, this);
		imageReceiver = ImageLoadedReceiver.register(this);
		registerReceiver(exitReceiver, new IntentFilter("com.pririnia.runpig.exitaction"));
		
		// Runs last so that subclasses already have screenWidth, screenHeight, gson, types, usages
		// and the receivers when they build their views.
		initLayout(savedInstanceState);
		
	}
	
	/**
	 * Registered in onCreate and unregistered in onDestroy. The action string in onCreate must
	 * match the one the exit broadcast is sent with.
	 */
	BroadcastReceiver exitReceiver = new BaseExitReceiver(this);
	
	// 子类在此设置布局
	public abstract void initLayout(Bundle savedInstanceState);
	public abstract void onAfterResume();
	public abstract void onBeforePause();
	public abstract void onBeforeDestroy();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receivers are released before onBeforeDestroy, so a subclass must not rely on them
		// inside that hook.
		unregisterReceiver(exitReceiver);
		if(loginReceiver != null) loginReceiver.unregister();
		if(imageReceiver != null) imageReceiver.unregister();
		onBeforeDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.push_in_to_right, R.anim.push_out_from_right);
		JPushInterface.onPause(this);
		// updateReceiver is assigned only in onResume, and Android always runs onResume before
		// onPause, so it is set by this point.
		updateReceiver.unregister(this);
		onBeforePause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		// Each resume creates a fresh registration, which pairs with the unregister call in
		// onPause.
		updateReceiver = CheckUpdate.CheckUpdateReceiver.register(this);
		onAfterResume();
	}
}
