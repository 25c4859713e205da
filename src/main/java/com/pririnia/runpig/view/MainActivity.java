/*
 * Hosts the main screen: a bottom bar whose home and user items swap fragments inside
 * R.id.mainContainer, while the order item opens an activity. The user tab and the order item
 * first check the isLogin preference and send logged-out users to the login page instead. Setup
 * shows the home tab, fetches the unread-message count to toggle a red dot, and fetches a support
 * phone number into fNube, which callNub dials later. The activity also requests location and
 * phone-state permissions, and it needs two back presses within 1.5 s to go to the home screen.
 */
package com.pririnia.runpig.view;

import android.Manifest;
import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.StringModel;
import com.pririnia.runpig.view.Home.HomeNewFragment;
import com.pririnia.runpig.view.Home.MipcaActivityCapture;
import com.pririnia.runpig.view.Order.OrderNewActivity;
import com.pririnia.runpig.view.User.Login_NewActivity;
import com.pririnia.runpig.view.User.UserNewFragment;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivity extends BaseActivity implements UserNewFragment.FOneBtncallNubListener{

	private View nav_home;//导航-首页
	private View nav_order;//导航-查看订单
	private View nav_user;//导航-我的

	private ImageView nav_home_icon;
	private ImageView nav_user_icon;

	private TextView nav_home_tv;
	private TextView nav_user_tv;

	/**
	 * Created lazily by getFragment and then reused, so each tab keeps its state between switches.
	 */
	public Fragment homeFragment;
	public Fragment userFragment;

	private FragmentManager fragmentManager;
	/**
	 * Time of the last back press that showed the exit toast; 0 means the first press always shows
	 * the toast.
	 */
	private long exitTime = 0;
	private View reddot;

	/**
	 * Filled asynchronously by getFNub; it stays null until that request succeeds.
	 */
	private String fNube; //客服电话
	/**
	 * Request code for the permissions requested in showContacts.
	 */
	private static final int BAIDU_READ_PHONE_STATE = 100;


	public MainActivity() {
		super(R.layout.activity_main);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		reddot = findViewById(R.id.reddot);
		// Asks for permissions each time the activity is created, unless all three are already
		// granted.
		showContacts();
	}

	@Override
	protected void setupView() {
		fragmentManager = getSupportFragmentManager();
		//获取导航栏
		nav_home   = findViewById(R.id.nav_home);
		nav_order  = findViewById(R.id.nav_order);
		nav_user   = findViewById(R.id.nav_user);

		nav_home_icon = (ImageView) findViewById(R.id.nav_home_icon);
		nav_user_icon = (ImageView) findViewById(R.id.nav_user_icon);

		nav_home_tv = (TextView) findViewById(R.id.nav_home_title);
		nav_user_tv = (TextView) findViewById(R.id.nav_user_title);

		// Tab ids passed here must match the cases in getFragment and showFragment: 1 is home and
		// 3 is user.
		setNavBarOnClickListener(nav_home,1);
		setNavBarOnClickListener(nav_user,3);
		// One Intent is reused for every click; setClass replaces its target each time.
		final Intent intent = new Intent();
		nav_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the login state from preferences on every click, so the order button
				// reflects the current login.
				boolean isLogin = mPref.getBoolean("isLogin", false);
				if (!isLogin) {
					intent.setClass(_context, Login_NewActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
				} else {
					intent.setClass(_context, OrderNewActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
				}
			}
		});
		initTitleBar("",null,false);
		// Home is shown first, which creates homeFragment before any other tab is shown.
		showFragment(1);
		getMsgCount();
		getFNub();
	}
//	获取客服电话
	private void getFNub() {
		String url=Consts.domain+Consts.URL_getCSTel;
		RequestParams params = new RequestParams(url);
		x.http().get(params,new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jo=new JSONObject(result);
					String code=jo.getString("code");
					if (code.equals("0")){
						fNube=jo.getString("data");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(MainActivity.this, "网络错误请检查网络", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});

	}

	/**
	 * Hides every fragment created so far and resets both nav items to the grey, inactive look;
	 * showFragment then highlights the chosen tab.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
			nav_home_icon.setImageResource(R.drawable.icon_home);
			nav_home_tv.setTextColor(getResources().getColor(R.color.nav_textColorGrey));
		}
		if (userFragment != null) {
			transaction.hide(userFragment);
			nav_user_icon.setImageResource(R.drawable.icon_user);
			nav_user_tv.setTextColor(getResources().getColor(R.color.nav_textColorGrey));
		}

	}
	
	/**
	 * Maps a tab id to its fragment and creates it on first use; any id other than 1 or 3 falls
	 * back to homeFragment.
	 */
	private Fragment getFragment(int i) {
		Fragment f = null;
		switch (i) {
			case 1:
				if (homeFragment == null)
					homeFragment = new HomeNewFragment();
				f = homeFragment;
				break;
			case 3:
				if (userFragment == null)
					userFragment = new UserNewFragment();
				f = userFragment;
				break;
			default:
				f = homeFragment;
				break;
		}
		return f;
	}
	
	
	private void setNavBarOnClickListener(View bar, final int id) {
		bar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragment(id);
			}
		});
	}

	// 切换当前显示的Fragment
	public void showFragment(int id) {
		//如果没有登陆且id为3、4，则转到登陆页面
		if (id==4 || id ==3 ) {
			boolean isLogin = mPref.getBoolean("isLogin", false);
			if (!isLogin) {
				Intent intent=new Intent(_context, Login_NewActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
				return;
			}
		}
		Fragment fragment = getFragment(id);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Hiding everything before showing one fragment keeps exactly one visible in the
		// container.
		hideFragments(transaction);
		// A fragment is added only once; later switches just show and hide it, which keeps its
		// view and state.
		if (!fragment.isAdded()) { // 先判断是否被add过
			transaction.add(R.id.mainContainer, fragment);
		}
		transaction.show(fragment).commit(); // 显示需要显示的fragment

		// Highlights the chosen tab in green and hides the title bar for both tabs.
		switch (id) {
			case 1:
				nav_home_icon.setImageResource(R.drawable.icon_home_active);
				nav_home_tv.setTextColor(getResources().getColor(R.color.main_green));
				titleBar.setVisibility(View.GONE);
				break;
			case 3:
				nav_user_icon.setImageResource(R.drawable.icon_user_active);
				nav_user_tv.setTextColor(getResources().getColor(R.color.main_green));
				titleBar.setVisibility(View.GONE);
				break;
		}
	}
//	获取消息数，有消息时显示红点
	public void getMsgCount(){
		Map<String, String> params = new HashMap<>();
		// POSTs with an empty parameter map; the callback only changes the red dot's visibility.
		GsonRequest<StringModel> request = new GsonRequest<StringModel>(_context, Request.Method.POST, Consts.domain + Consts.URL_getMsgCount,params, StringModel.class,
				new Response.Listener<StringModel>() {
					@Override
					public void onResponse(StringModel response) {
						if (response.code == 0) {
							String result = response.data;
							// The dot shows only for code 0 with data that is not null and not
							// "0", so data "3" shows it and "0" hides it.
							if(result==null||result.equals("0")){
								reddot.setVisibility(View.GONE);
							}else{
								reddot.setVisibility(View.VISIBLE);
							}
						} else {
							reddot.setVisibility(View.GONE);
						}
					}
				});
		request.start();
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);//must store the new intent unless getIntent() will return the old one
		// The "fragment" extra chooses the tab to show and defaults to 1, the home tab.
		int f = intent.getIntExtra("fragment", 1);
		String action = intent.getStringExtra("action");
		showFragment(f);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Two presses are needed: a press more than 1500 ms after the last toast shows the
			// toast again, and a press within 1500 ms goes home. For example, presses at 10000 ms
			// and 11000 ms differ by 1000, so the second one calls toHome.
			if ((System.currentTimeMillis() - exitTime) > 1500) {
				Toast.makeText(getApplicationContext(), "再按一次返回桌面", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				toHome();
			}
			// Returning true consumes the back key, so the activity is never finished by it.
			return true; 
		}
		return super.onKeyDown(keyCode, event);
	}
//	转去桌面
	private void toHome() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}
	/**
	 * 动态获取位置及电话状态权限
	 */
	public void showContacts() {
		// Requests all three permissions together if any one of them is missing.
		if (ActivityCompat.checkSelfPermission(this, permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION, permission.READ_PHONE_STATE},
					BAIDU_READ_PHONE_STATE);
		}
	}




	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the first grant result is checked, and the request code then picks the follow-up
		// action.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// The camera request code comes from HomeNewFragment and opens the QR scanner; the
			// call request code comes from UserNewFragment and dials support.
			if (requestCode == HomeNewFragment.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_CAMERA) {
					Intent intent = new Intent();
					intent.setClass(this, MipcaActivityCapture.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

			}else if(requestCode == UserNewFragment.MY_PERMISSIONS_REQUEST_CALL_PHONE){
				callNub();
			}
		}
	}
//	拨号
	@Override
	public void callNub() {
		try {
			Intent intent;
			// Falls back to a fixed number while fNube is still empty, for example before getFNub
			// has returned.
			if (TextUtils.isEmpty(fNube)) {
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
			} else {
				intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fNube));
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Dials only when CALL_PHONE is granted; otherwise the method returns without any
			// feedback.
			if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
				_context.startActivity(intent);
			}
		} catch (Exception e) {
			// Any exception thrown while building or starting the call shows a short failure
			// toast.
			Toast.makeText(_context, "拨号失败", Toast.LENGTH_SHORT).show();
		}
	}
}
