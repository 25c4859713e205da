/*
 * Home screen built around a grid of entries whose height fills the space under the top bar.
 * initLayout stamps the launch time into Status, registers a network receiver, checks the login,
 * requests data on the handler and posts msgDelayed after three seconds. The grid adapter is
 * created only on a window focus that yields a non-zero height. handleIntent, which gives the
 * adapter the stored driver type, may therefore run before the adapter exists, and driverSet lets
 * that setup replay it. Grid items route by a drawable id held in their tag, and back must be
 * pressed twice within two seconds to leave.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pririnia.runpig.R;
import com.pririnia.runpig.adapter.GridAdapter;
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
public class MainActivity_old extends BaseActivity implements
		AdapterView.OnItemClickListener, NetworkStateListener, ImageLoadCallback {
	RelativeLayout contentLayout, topLayout;
	ImageView imageView;
	GridAdapter gridAdapter;
	PushRegistrar pushRegistrar;
	GridView gridView;
	/**
	 * 0 means not measured yet; onWindowFocusChanged keeps trying until it gets a non-zero value.
	 */
	int gridHeight = 0;
	boolean firstFocus = true;
	NetWorkStatuReceiver networkReceiver;
	boolean driverSet = false;
	Status status;
	/**
	 * Instance constants used as handler what codes.
	 */
	final int msgFirst = 1001, msgSecond = 1002, msgDelayed = 1003;
	String[] aliases;

	void showContent() {
		imageView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
	}

	Handler handler = new MainOldHandler(this);

	@Override
	public void handleIntent(Intent intent) {
		User user = ModelStore.read(MainActivity_old.this,
				new User());
		if (user == null)
			return;

		String driver_type = user.getDriver_type();
		if (TextUtils.isEmpty(driver_type))
			return;

		if (gridAdapter != null) {
			// driver_type must be a decimal integer; any other text makes parseInt throw
			// NumberFormatException.
			gridAdapter.setUserType(Integer.parseInt(driver_type));
		}
		// Set whether or not the adapter exists, so the grid setup can check it.
		driverSet = true;
		// Cancels the 3-second message posted by initLayout; nothing new is posted here.
		handler.removeMessages(msgDelayed);
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {

		setContentView(LayoutHelper.createTitleLayout(MainActivity_old.this,
				R.layout.activity_main_old, "小猪奔奔", false, false, 0, null));
		imageReceiver.setListener(this);
		status = new Status();
		status.setLastInApp(String.valueOf(new Date().getTime()));
		ModelStore.save(this, status);
		networkReceiver = NetWorkStatuReceiver.register(this, this);
		topLayout = (RelativeLayout) findViewById(R.id.layout_top);
		imageView = (ImageView) findViewById(R.id.mainImageView);

		contentLayout = (RelativeLayout) findViewById(R.id.layout);
		contentLayout.setVisibility(View.GONE);

		gridView = (GridView) findViewById(R.id.gridView);

		// Routed to onClick, which opens MySpaceActivity.
		findViewById(R.id.main_first_person).setOnClickListener(this);
		AccountHelper.checkLogin(MainActivity_old.this, status);
		AccountHelper.requestData(this, handler, msgFirst, msgSecond);
		handler.sendEmptyMessageDelayed(msgDelayed, 3000);

	}


	@Override
	public void onAfterResume() {
	}

	@Override
	public void onRegistrationId(String reg) {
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
		if (networkReceiver != null)
			networkReceiver.unregister();
	}

	@Override
	public void onConnected() {
		status = ModelStore.read(this, new Status());
		if (!status.isLogin(this))
			AccountHelper.checkLogin(this, status);
		// Data is requested again while no aliases are held.
		if (aliases == null || aliases.length <= 0) {
			AccountHelper.requestData(this, handler, msgFirst, msgSecond);
		}
	}

	@Override
	public void onClick(View v) {
		Intent it = null;
		switch (v.getId()) {
		case R.id.main_first_person:
			it = new Intent(this, MySpaceActivity.class);
			startActivity(it);
			break;
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (view.getTag() == null)
			return;

		// The tag is cast to Integer, so a non-Integer tag throws ClassCastException; tags
		// matching none of the six drawables do nothing.
		switch ((Integer) view.getTag()) {
		case R.drawable.skin_testapp_bottom_grid_castom:
			startActivity(new Intent(this, WebActivity.class));
			break;

		case R.drawable.skin_testapp_bottom_grid_car:
			ToastUtil.show(this, "进入展示页面！");
			startActivity(new Intent(this, CarActionActivity.class));
			break;

		case R.drawable.skin_testapp_bottom_grid_company:
			startActivity(new Intent(this, SpeciallyCarServerActivity.class));
			break;

		case R.drawable.skin_testapp_bottom_grid_order:
			startActivity(new Intent(this, DriverOrderListActivity.class));
			break;

		case R.drawable.skin_testapp_bottom_grid_payfee:
			startActivity(new Intent(this, StopAndChargeActivity.class));
			break;

		case R.drawable.skin_testapp_bottom_grid_freepark:
			startActivity(new Intent(this, ParkShareActivity.class));
			break;
		}
	}

	private long lastBackPressTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// The first press always toasts since lastBackPressTime starts at 0; a second press
			// within 2000 ms finishes.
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
		if (gridHeight == 0 && hasFocus) {
			int top = LayoutHelper.getStatusBarHeight(this);
			int heightTop = topLayout.getMeasuredHeight();
			int heightBottom = getResources().getDimensionPixelOffset(
					R.dimen.startPostion);
			// Example: screenHeight 1920, status bar 72, top layout 300 and bottom offset 200 give
			// 1348 pixels; a result of 0 leaves gridHeight unset for the next focus.
			gridHeight = screenHeight - top - heightTop - heightBottom;
			if (gridHeight != 0) {
				if (gridAdapter == null) {
					gridAdapter = GridAdapter.create(this, gridHeight);
					// a login heard before the grid existed still offers its driver entry
					if (driverSet) handleIntent(getIntent());
					gridView.setAdapter(gridAdapter);
					gridView.setOnItemClickListener(this);
				} else {
					gridAdapter.setItemHeight(gridHeight);
				}
			}
		}

		// Runs at most once per instance; a missing LocalSaveMessages or the value "1" allows the
		// update check.
		if (firstFocus && hasFocus) {
			firstFocus = false;
			LocalSaveMessages lsm = ModelStore.read(
					MainActivity_old.this, new LocalSaveMessages());
			if (lsm == null || "1".equals(lsm.getIsAutoCheckUpdate()))
				CheckUpdate.checkUpdate(MainActivity_old.this, false);
		}
	}

}
