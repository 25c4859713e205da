/*
 * Hosts a Baidu navigation guidance screen and forwards back presses, configuration changes and
 * lifecycle events to the navigation SDK. useNaviModule is true and never changed here, so every
 * method takes the BaiduNaviCommonModule branch and calls the module only when the factory
 * returned one. The other branch uses the BNRouteGuideManager singleton. The activity adds itself
 * to PayParkActivity.activities in onCreate and removes itself in onDestroy.
 */
package com.pririnia.runpig.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviCommonModule;
import com.baidu.navisdk.adapter.NaviModuleFactory;

public class BNDemoGuideActivity extends Activity {

	final String tag = BNDemoGuideActivity.class.getName();
	
	private BNRoutePlanNode routePlanNode = null;
	
	private BaiduNaviCommonModule naviModule = null;
	private boolean useNaviModule = true;
	
	@Override
	public void onBackPressed() {
		if (useNaviModule) {
			if (naviModule != null) {
				naviModule.onBackPressed(false);
			}
		} else {
			BNRouteGuideManager.getInstance().onBackPressed(false);
		}
	}
	
	/**
	 * As a field initializer this listener already exists when onCreate passes it to the
	 * navigation SDK.
	 */
	private BNRouteGuideManager.OnNavigationListener navigationListener = new NaviNavigationListener(this);

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 将横竖屏事件回传给导航SDK
		if (useNaviModule) {
			if (naviModule != null) {
				naviModule.onConfigurationChanged(newConfig);
			}
		} else {
			BNRouteGuideManager.getInstance().onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PayParkActivity.activities.add(this);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		}
//获取导航页面
		View view = null;
		
		if (useNaviModule) {
			naviModule = NaviModuleFactory.getNaviModuleManager().getNaviCommonModule(
					0, this, 5,
					navigationListener);
			if (naviModule != null) {
				naviModule.onCreate();
				view = naviModule.getView();
			}
		} else {
			view = BNRouteGuideManager.getInstance().onCreate(this, navigationListener);
		}
		
		// If neither path produced a view, no content view is set.
		if (view != null) {
//显示导航页面
			setContentView(view);
		}
//获取规划数据
		Intent intent = getIntent();
		if (null != intent) {
			Bundle bundle = intent.getExtras();
			if (null != bundle) {
				// The route plan node comes from the "routePlanNode" extra when the intent has
				// extras; otherwise it stays null.
				routePlanNode = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
			}
		}
	}
	
//退出导航页面时调用
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		if (useNaviModule) {
			if (naviModule != null) {
				naviModule.onDestroy();
			}
		} else {
			BNRouteGuideManager.getInstance().onDestroy();
		}
		// Undoes the add made in onCreate so the shared list does not keep a destroyed activity.
		PayParkActivity.activities.remove(this); 
	}
//onPause中需要回传onPause事件
	 @Override
	 protected void onPause() {
		 super.onPause();
		 if (useNaviModule) {
			if (naviModule != null) {
				naviModule.onPause();
			}
		} else {
			BNRouteGuideManager.getInstance().onPause();
		}
	 }

//onResume中需要回传onResume事件
	 @Override
	protected void onResume() {
		super.onResume();
		if (useNaviModule) {
			if (naviModule != null) {
				naviModule.onResume();
			}
		} else {
			BNRouteGuideManager.getInstance().onResume();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (useNaviModule) {
			if (naviModule != null) {
				naviModule.onStop();
			}
		} else {
			BNRouteGuideManager.getInstance().onStop();
		}
	}

}
