/*
 * Shows the user's account page: the user type and credit score from the "config" preferences, a
 * count of unread messages, and entries that open screens, web pages, sharing, a customer-service
 * call or logout. The unread count is fetched again on attach, view creation, resume and when the
 * fragment is shown again. It drives both the number badge here and a red dot in the host
 * MainActivity. Logout asks for confirmation, posts to the server, then clears local login state
 * and returns to MainActivity. The call entry checks the CALL_PHONE permission and hands the
 * dialing itself to the host through FOneBtncallNubListener.
 */
package com.pririnia.runpig.view.User;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.FileUtil;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.StringModel;
import com.pririnia.runpig.onekeyshare.OnekeyShare;
import com.pririnia.runpig.service.CommonService;
import com.pririnia.runpig.service.UserService;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.MainActivity;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_usernew)
public class UserNewFragment extends Fragment {

    @ViewInject(R.id.msg_dot)
    private TextView msg_dot;
    /**
     * This red dot is looked up in the host MainActivity's layout, not in this fragment's view.
     */
    private View reddot;


    @Override
    public void onStart() {
        super.onStart();
        // These are read on every start, so values saved to the preferences while another screen
        // was open show on return. A missing key shows as an empty string.
        user_type_name.setText(mPref.getString("userTypeName",""));
        user_xinyong.setText("信用额："+mPref.getString("score",""));

    }

    /**
     * The host activity implements this to place the customer-service call. The fragment calls it
     * only once CALL_PHONE is already granted, and only if the host implements it.
     */
    public interface FOneBtncallNubListener {
        public void callNub();
    }

    private Context _context;
    private SharedPreferences mPref;

    public UserNewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _context = getActivity();
        // The preferences must be loaded here, before onStart reads them.
        mPref = _context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // The cast requires the host to be MainActivity; a different host throws
        // ClassCastException.
        reddot = ((MainActivity) _context).findViewById(R.id.reddot);
        getMsgCount();
        // xUtils inflates the layout named in @ContentView and fills the @ViewInject fields and
        // the @Event handler, so those fields are null until this returns.
        return x.view().inject(this, inflater, container);
    }

    @ViewInject(R.id.tv_user_type_name)
    private TextView user_type_name;

    @ViewInject(R.id.tv_xinyong)
    private TextView user_xinyong;

    /**
     * 监听跳转页面
     *
     * @param view
     */
    @Event(type = View.OnClickListener.class, value = {R.id.rl_zhangdan, R.id.rl_fenxiang,
            R.id.rl_kefu, R.id.btn_exit, R.id.rl_xiaoxin,R.id.rl_about,R.id.rl_zizhi,R.id.rl_geren,R.id.rl_xiaozhu})
    private void onClick(View view) {
        // xUtils routes clicks on every id listed in @Event here. Native screens open with the
        // same slide-in and slide-out animation pair, while web entries go through
        // CommonService.openWeb.
        switch (view.getId()) {
            case R.id.rl_zhangdan:
                startActivity(new Intent(getActivity(), XzKjActivity.class));
                getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;

            case R.id.rl_xiaozhu:
                CommonService.openWeb(_context,"http://www.nngaj.gov.cn/nngajwap/jtwzcx.aspx");
                break;

            case R.id.rl_zizhi:
                CommonService.openWeb(_context, Consts.URL_h5_auth);
                break;

            case R.id.rl_xiaoxin:
                startActivity(new Intent(_context, MessageActivity.class));
                getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.rl_fenxiang:
                showShare();
                break;
            case R.id.rl_kefu:
                showCallPhone();
                break;
            case R.id.rl_geren:
                CommonService.openWeb(_context, Consts.URL_h5_setting);
                break;
            case R.id.rl_about:
                startActivity(new Intent(_context, AboutXzActivity.class));
                getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;
            case R.id.btn_exit:
                showexitDilog();
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isAdded skips the refresh when the fragment has no host activity to draw the dots in.
        if (!hidden && isAdded()) {
            getMsgCount();
        }
    }

    /**
     * 获取消息数量
     */
    public void getMsgCount() {
        Map<String, String> map = new HashMap<String, String>();
        GsonRequest<StringModel> request = new GsonRequest<StringModel>(_context, Request.Method.POST, Consts.domain + Consts.URL_getMsgCount, map, StringModel.class, new Response.Listener<StringModel>() {
            @Override
            public void onResponse(StringModel response) {
                // The count comes back as text in data. A nonzero code, null data or "0" hides
                // both dots; otherwise both show and the badge displays the text, e.g. data "3"
                // shows 3.
                if (response.code == 0 && response.data !=null && !response.data.equals("0")) {
                    reddot.setVisibility(View.VISIBLE);
                    msg_dot.setVisibility(View.VISIBLE);
                    msg_dot.setText(response.data);
                } else {
                    reddot.setVisibility(View.GONE);
                    msg_dot.setVisibility(View.GONE);
                }
            }
        });
        request.start();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _context = context;
        // onAttach, onCreateView, onResume and onHiddenChanged all request the count, so a single
        // startup can send this request several times.
        getMsgCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        getMsgCount();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * 退出登录
     */
    private void exitLogin() {
        final Intent intent = new Intent(_context, MainActivity.class);
        // The int extra "fragment" with value 1 is the only data MainActivity receives from
        // logout.
        intent.putExtra("fragment", 1);
        Map<String, String> map = new HashMap<String, String>();
        // Local login state is cleared once the server logout was sent with the token, whether or
        // not that request succeeds.
        GsonRequest<BaseModel> request = new GsonRequest<BaseModel>(_context, Request.Method.POST, Consts.domain + Consts.URL_Logout, map, BaseModel.class, new Response.Listener<BaseModel>() {
            @Override
            public void onResponse(BaseModel response) {
                clearLogin(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                clearLogin(intent);
            }
        }).withLoadingMessage("正在退出登录");
        request.start();

        // The success toast shows as soon as the request is queued, before either callback has
        // run.
        Toast.makeText(_context, "退出成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs from both the success and the error callback. It ends the user session, removes saved
     * login data from the "config" preferences, then brings MainActivity forward.
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of stacking a new one.
     */
    private void clearLogin(Intent intent) {
        //退出登录
        UserService.logout(_context);
        FileUtil.unsaveSp(mPref, ""); // 删除登录信息
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * 展示退出登录的dilog
     */
    private void showexitDilog() {
        // Only the positive button triggers logout; the cancel button falls through to default,
        // and the dialog just closes.
        DialogInterface.OnClickListener ol = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE:
                        exitLogin();
                        break;
                    default:
                        break;
                }
            }
        };
        AlertDialog exitDialog = new AlertDialog.Builder(getActivity()).create();
        exitDialog.setTitle(" 提示 ");
        exitDialog.setMessage("确定要退出登录吗");
        // setButton and setButton2 are the older AlertDialog methods for the positive and negative
        // buttons, which the listener tells apart through which.
        exitDialog.setButton("确定", ol);
        exitDialog.setButton2("取消", ol);
        exitDialog.show();
    }

    /**
     * This request code goes to requestPermissions, and the host activity's permission-result
     * callback receives it back.
     */
    public static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 2;

    /**
     * 展示客服的dialog
     */
    private void showCallPhone() {
        DialogInterface.OnClickListener ol = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case AlertDialog.BUTTON_POSITIVE://拨打电话
                        // Without permission, the request is made through the host, cast to
                        // BaseActivity, and no call is placed on this tap. The user must grant it
                        // and tap again unless the host dials on the result itself.
                        if (ContextCompat.checkSelfPermission(_context,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {

                            // 申请授权。
                            ActivityCompat.requestPermissions(((BaseActivity) _context), new String[]{Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE);

                        } else {
                            // 有权限，进行相应操作。
                            if (getActivity() instanceof FOneBtncallNubListener) {
                                ((FOneBtncallNubListener) getActivity()).callNub();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        AlertDialog callDialog = new AlertDialog.Builder(getActivity()).create();
        callDialog.setTitle(" 提示 ");
        callDialog.setMessage("客服电话：4000000000");
        callDialog.setButton("拨打", ol);
        callDialog.setButton2("取消", ol);
        callDialog.show();
    }




    /**
     * 朋友圈分享页面
     */
    private void showShare() {
        // The shared title, text, image and links are all fixed strings, so every user shares the
        // same content.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享标题
        oks.setTitle("邀请好友  共享出行");
        // 标题链接
        oks.setTitleUrl("http://app.example/download.html");
        // 分享文本
        oks.setText("Hey！我最近在用一款智能用车软件，小猪奔奔APP，简直不能再好用！推荐你也用用！\n最新下载地址：http://app.example/download.html");
        // 图片的网络地址
        oks.setImageUrl("http://app.example/public/images/api/logo.jpg");
        // 分享链接
        oks.setUrl("http://app.example/download.html");
        // 分享评论
        oks.setComment("Hey！我最近在用一款智能用车软件，小猪奔奔APP，简直不能再好用！推荐你也用用！\n最新下载地址：http://app.example/download.html");
        // 分享此内容的网站名称
        oks.setSite("小猪奔奔");
        // 分享此内容的网站地址
        oks.setSiteUrl("http://app.example/download.html");

        // 启动分享GUI
        oks.show(_context);
    }
}
