/*
 * A home screen fragment with two ViewPagers, each auto-scrolled by an AutoTask and fed adverts by
 * ScrollPresenter, plus six tiles whose clicks xUtils binds to onTileClick. Each tile opens
 * another activity; every tile except zuche_home first checks login and sends the user to
 * Login_NewActivity otherwise. The zhin_home tile reads login, pickup and token values from the
 * "config" preferences. It then shows a reusable dialog that cannot be cancelled and sends a car
 * control request whose reply closes the dialog.
 */
package com.pririnia.runpig.view.Home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.AutoTask;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.interfaces.IHomeView;
import com.pririnia.runpig.model.LoginResult;
import com.pririnia.runpig.present.ScrollPresenter;
import com.pririnia.runpig.service.UserService;
import com.pririnia.runpig.view.Car.CarActivity;
import com.pririnia.runpig.view.Car.CarckccActivity;
import com.pririnia.runpig.view.Charge.ChargeMap_NewActivity;
import com.pririnia.runpig.view.Company.CompanyServiceActivity;
import com.pririnia.runpig.view.User.Login_NewActivity;
import com.pririnia.runpig.view.customview.MyDialog;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * IHomeView lets ScrollPresenter reach the two pagers and the host intent through the getters
 * below.
 */
public class HomeNewFragment extends Fragment implements IHomeView {
    /**
     * Filled by x.view().inject in onCreateView, and null before it runs.
     */
    @ViewInject(R.id.mViewPager)
    private ViewPager mViewPager;
    @ViewInject(R.id.mViewPager2)
    private ViewPager mViewPager2;
    private AutoTask autoTask, autoTask2;
    private ScrollPresenter presenter;
    private SharedPreferences mPref;
    private TextView tv_qidong;
    private Display display;
    private MyDialog dialog;
    /**
     * Request code sent with each camera permission request.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_CAMERA = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homenew, null);
        // Must run before the pagers are used below, or they would still be null.
        x.view().inject(this, view);
        // The "config" file holds the isLogin, isQvche, token and checkCode values that showDialog
        // and httpqidd read.
        mPref = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        WindowManager wm = getActivity().getWindowManager();
        display = wm.getDefaultDisplay();
        // Only the first view built by this fragment instance sets up the pagers and loads
        // adverts. Later calls only inflate and inject.
        if (presenter == null) {
            // The margin is 16 pixels between pages, and the limit keeps 3 pages on each side of
            // the current one alive.
            mViewPager2.setPageMargin(16);//界面间距
            mViewPager2.setOffscreenPageLimit(3);//预加载
            autoTask = new AutoTask(mViewPager);
            autoTask2 = new AutoTask(mViewPager2);
            presenter = new ScrollPresenter(this, autoTask, autoTask2, getActivity());
            presenter.loadAdverts();
        }
        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
    }


    /**
     * Only userTypeCode "1" opens CompanyServiceActivity. A null result or any other code only
     * shows a toast, yet the transition animation still runs.
     */
    private void startqiye() {
        if (!UserService.isLogin()) {
            startActivity(new Intent(getActivity(), Login_NewActivity.class));
        } else {
            LoginResult result = UserService.getLoginUserInfo(getActivity());

            if (result != null && result.data.userInfo.userTypeCode.equals("1")) {
                startActivity(new Intent(getActivity(), CompanyServiceActivity.class));
            } else {
                Toast.makeText(getActivity(), "您还不是企业会员", Toast.LENGTH_LONG).show();
            }
            getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }

    }

    private void startxunzhuang() {
        if (!UserService.isLogin()) {
            startActivity(new Intent(getActivity(), Login_NewActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ChargeMap_NewActivity.class));
            getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
    }

    /**
     * Without the camera grant this only requests it and returns, so the user has to tap again
     * after granting to open the scanner.
     */
    private void startSaoMa() {
        if (!UserService.isLogin()) {
            startActivity(new Intent(getActivity(), Login_NewActivity.class));
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_CAMERA);

            } else {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MipcaActivityCapture.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }

        }
    }

    /**
     * Both branches do the same thing: they request the permission and then open the scanner at
     * once, without waiting for the answer. FLAG_ACTIVITY_CLEAR_TOP is set on that intent.
     */
    private void requestCameraPermission() {//询问摄像头权限

        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.CAMERA)) {

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_CAMERA);
            Intent intent = new Intent();
            intent.setClass(getActivity(), MipcaActivityCapture.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);

        } else {

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_CAMERA);
            Intent intent = new Intent();
            intent.setClass(getActivity(), MipcaActivityCapture.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
    }

    /**
     * Inject binds clicks on these six views to this method. Ids not listed in the switch do
     * nothing.
     */
    @Event(value = {R.id.zuche_home, R.id.qiye_home, R.id.xuz_home, R.id.saoma_home, R.id.zhin_home, R.id.mend_home}, type = View.OnClickListener.class)
    private boolean onTileClick(View v) {

        switch (v.getId()) {
            case R.id.zuche_home:
                startActivity(new Intent(getActivity(), CarActivity.class));
                getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.qiye_home:
                startqiye();
                break;
            case R.id.xuz_home:
                startxunzhuang();
                break;
            case R.id.saoma_home:
                startSaoMa();
                break;
            case R.id.zhin_home:
                showDialog();

                break;
            case R.id.mend_home:
                startckcc();
                break;
        }
        return true;
    }


    private void startckcc() {
        if (!UserService.isLogin()) {
            startActivity(new Intent(getActivity(), Login_NewActivity.class));
        } else {
            startActivity(new Intent(getActivity(), CarckccActivity.class));
            getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
    }


    @Override
    public String getLoadUrl() {
        return null;
    }

    @Override
    public Intent getMyIntent() {
        // Hands the presenter the host activity's intent, not one belonging to the fragment.
        return getActivity().getIntent();
    }


    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public ViewPager getViewPagerTwo() {
        return mViewPager2;
    }

    /**
     * Login is checked through the "isLogin" preference here, not through UserService as the other
     * tiles do. The isQvche flag must also be true before the dialog opens.
     */
    private void showDialog() {
        if (!mPref.getBoolean("isLogin", false)) {
            startActivity(new Intent(getActivity(), Login_NewActivity.class));
            getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else {
            //一键启动车辆
            if (!mPref.getBoolean("isQvche", false)) {
                Toast.makeText(getActivity(), "请先扫码取车", Toast.LENGTH_SHORT).show();
            } else {

                // The dialog and its views are built once and then reused. Each tap shows the same
                // dialog and sends a new request.
                if (dialog == null) {//防止dialog创建多个
                    View dialogView = View.inflate(getActivity(), R.layout.dialog_ewm, null);
                    tv_qidong = (TextView) dialogView.findViewById(R.id.tv_qidong);
                    // The dialog is sized to the display's full width and height.
                    dialog = new MyDialog(getActivity(), display.getWidth(), display.getHeight(), dialogView, R.style.dialog);
                    dialogView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
                // Not cancelable, so only the back image or the request's reply closes it.
                dialog.setCancelable(false);
                dialog.show();

                httpqidd();
            }
        }

    }

    /**
     * Sends a GET with uid set to the stored token, checkCode, and control_type "2". A missing
     * preference is sent as "". The connect timeout is 35000 ms, which is 35 seconds.
     */
    public void httpqidd() {
        String url = Consts.domain + Consts.URL_carControl;
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("uid", mPref.getString("token", ""));
        params.addQueryStringParameter("checkCode", mPref.getString("checkCode", ""));
        params.addQueryStringParameter("control_type", "2");
        params.setConnectTimeout(35000);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A fragment left before the reply has no screen to report to.
                if (getActivity() == null) return;
                // A reply lacking "msg" or "code", or one that is not JSON, throws and lands in
                // the catch. Because msg is read first, a reply with code 0 but no msg also counts
                // as a failure.
                try {
                    JSONObject jo = new JSONObject(result);

                    String msg = jo.getString("msg");
                    int code = jo.getInt("code");
                    // Code 0 shows success and closes the dialog. Any other code closes it and
                    // shows the server's msg.
                    if (code == 0) {
                        Toast.makeText(getActivity(), "一键操作完成", Toast.LENGTH_LONG).show();
                        tv_qidong.setText("车辆操作完成");
                        dialog.dismiss();

                    } else if (code != 0) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "车辆操作失败", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any network error or timeout shows the same toast and closes the dialog, once
                // the guard confirms the fragment is still attached.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "请求超时,请检出网络", Toast.LENGTH_LONG).show();
                dialog.dismiss();
            }

            // A cancelled request does nothing here and leaves the dialog open.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
}
