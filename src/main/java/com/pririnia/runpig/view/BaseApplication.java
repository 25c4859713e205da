/*
 * Application subclass that sets up the app's process. It restores the login flag, initializes the
 * push, layout, xUtils and share libraries, and records the application, the main thread's id and
 * a main-thread Handler in static fields for global access.
 */
package com.pririnia.runpig.view;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.pririnia.runpig.service.UserService;
import com.zhy.autolayout.config.AutoLayoutConifg;

import org.xutils.x;

public class BaseApplication extends Application{

	private static BaseApplication appliction;
	private static Handler handler;
	private static int myTid;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before anything else, so isLogin is ready when the first activity starts.
		UserService.initLogin(this);
		JPushInterface.setDebugMode(true); //开启调试模式
		JPushInterface.init(this);  //初始化极光
		// Stores the push registration ID in UserService for other code to read.
		UserService.RegistrationID = JPushInterface.getRegistrationID(getApplicationContext());
		// 初始化 auto layout
		AutoLayoutConifg.getInstance().useDeviceSize();
		//初始化xUtils3
		x.Ext.init(BaseApplication.this);
		ShareSDK.initSDK(this);
		appliction=this;
		// onCreate runs on the main thread, so this records the main thread's id.
		myTid=android.os.Process.myTid();
		// Created on the main thread, so runnables posted to it run there.
		handler=new Handler();
	}

	public static Handler getHandler() {
		return handler;
	}
//	获得主线程ID
	public static int getMainTid() {
		return myTid;
	}
//	获得全局对象
	public static Context getApplication() {
		return appliction;
	}

	

}
