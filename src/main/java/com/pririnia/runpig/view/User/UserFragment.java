/*
 * Builds the account tab, showing the name, user type and score stored in the "config" preferences
 * and routing taps on its rows to web pages, other screens, sharing, a phone call or logout.
 * getMsgCount asks the server for the unread message count and shows or hides both this fragment's
 * msg_dot and the host MainActivity's reddot; it runs on attach, view creation, resume and
 * whenever the fragment is unhidden. Logout goes through a confirm dialog, then sends the logout
 * request and opens MainActivity without waiting for the reply. Calling needs the CALL_PHONE
 * runtime permission, which the fragment requests and handles in onRequestPermissionsResult before
 * a confirm dialog places the call.
 */
package com.pririnia.runpig.view.User;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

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

public class UserFragment extends Fragment implements View.OnClickListener {


    private View _rootView;
    /**
     * Set in onAttach and again in onCreateView; every request, dialog and toast here uses it.
     */
    private Context _context;

    /**
     * Opened in onCreateView, which runs before onStart reads it.
     */
    private SharedPreferences mPref;

    private TextView user_name;
    private TextView user_type_name;
    private TextView user_xinyong;
    /**
     * Shows the unread count in this fragment's layout; reddot below belongs to the host
     * activity's layout.
     */
    private TextView msg_dot;
    private View reddot;

    private View user_auth_rl;
    private View user_weizhang_rl;
    private View user_head;
    private View user_message_rl;
    private View user_unpay_rl;
    private View user_share_rl;
    private View user_tel_rl;
    private View user_mywallet_rl;
    private Button logoutBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the stored profile each time the tab starts, so values written to "config"
        // while it was away show up.
        user_name.setText(mPref.getString("name", ""));
        user_type_name.setText(mPref.getString("userTypeName", ""));
        user_xinyong.setText("信用额："+mPref.getString("score", ""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        _rootView= inflater.inflate(R.layout.fragment_user, container, false);
        logoutBtn= (Button) _rootView.findViewById(R.id.btn_logout);
        logoutBtn.setOnClickListener(this);
        user_name= (TextView) _rootView.findViewById(R.id.user_name);
        user_type_name= (TextView) _rootView.findViewById(R.id.user_type_name);
        user_xinyong= (TextView) _rootView.findViewById(R.id.user_xinyong);
        _context=getActivity();
        // Same "config" file that exitLogin clears through FileUtil.unsaveSp.
        mPref=_context.getSharedPreferences("config", Context.MODE_PRIVATE);
        Log.i("aaa",mPref.getString("name", ""));
        user_name.setText(mPref.getString("name", ""));
        user_type_name.setText(mPref.getString("userTypeName", ""));
        user_xinyong.setText("信用额："+mPref.getString("score", ""));
        user_auth_rl=   _rootView.findViewById(R.id.user_auth_rl);
        user_auth_rl.setOnClickListener(this);
        user_weizhang_rl=   _rootView.findViewById(R.id.user_weizhang_rl);
        user_weizhang_rl.setOnClickListener(this);
        user_head=   _rootView.findViewById(R.id.user_head);
        user_head.setOnClickListener(this);
        user_message_rl=   _rootView.findViewById(R.id.user_message_rl);
        user_message_rl.setOnClickListener(this);
        user_unpay_rl=   _rootView.findViewById(R.id.user_unpay_rl);
        user_unpay_rl.setOnClickListener(this);
        user_share_rl=   _rootView.findViewById(R.id.user_share_rl);
        user_share_rl.setOnClickListener(this);
        user_tel_rl=   _rootView.findViewById(R.id.user_tel_rl);
        user_tel_rl.setOnClickListener(this);
        user_mywallet_rl=   _rootView.findViewById(R.id.user_mywallet_rl);
        user_mywallet_rl.setOnClickListener(this);
        // The cast requires the host to be MainActivity; reddot is looked up in the activity's
        // layout, not in this fragment's.
        reddot=((MainActivity)_context).findViewById(R.id.reddot);
        msg_dot= (TextView) _rootView.findViewById(R.id.msg_dot);
        // Also called from onAttach, onResume and onHiddenChanged, so one visit to the tab can
        // send several count requests.
        getMsgCount();
        return _rootView;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isAdded skips the request when the fragment has no activity.
        if(!hidden && isAdded()){
            getMsgCount();
        }
    }

    /**
     * Posts an empty map and reads the count as a string in data. Any value other than "0", e.g.
     * "3", shows both dots with that text; a non-zero code, null data or "0" hides both.
     */
    public void getMsgCount() {
        Map<String, String> map = new HashMap<String, String>();

        GsonRequest<StringModel> request = new GsonRequest<StringModel>(_context,
                Request.Method.POST, Consts.domain + Consts.URL_getMsgCount,
                map,
                StringModel.class,
                new Response.Listener<StringModel>() {
                    @Override
                    public void onResponse(StringModel response) {
                        if (response.code == 0&&response.data!=null&&!response.data.equals("0")) {
                            reddot.setVisibility(View.VISIBLE);
                            msg_dot.setVisibility(View.VISIBLE);
                            msg_dot.setText(response.data);
                        }else {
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
        // The context is stored here because the count request below can run before onCreateView
        // has set it.
        _context=context;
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
     * Local login state is cleared once the logout request was sent with the token, whatever the
     * reply. MainActivity opens with fragment 1 without waiting.
     */
    private void exitLogin() {
        Intent intent = new Intent(_context, MainActivity.class);
        intent.putExtra("fragment", 1);
        Map<String, String> map = new HashMap<String, String>();
        GsonRequest<BaseModel> request = new GsonRequest<BaseModel>(_context,
                Request.Method.POST, Consts.domain + Consts.URL_Logout,
                map,
                BaseModel.class,
                new Response.Listener<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel response) {
                        // Both listeners run the same two calls in this order: UserService.logout,
                        // then FileUtil.unsaveSp on the "config" preferences.
                        UserService.logout(_context);
                        FileUtil.unsaveSp(mPref, "");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UserService.logout(_context);
                        FileUtil.unsaveSp(mPref, "");
                    }
                })
                .withLoadingMessage("正在退出登录");
        request.start();
        // The success toast is also shown at once, before either listener has cleared the stored
        // login.
        startActivity(intent);
        Toast.makeText(_context, "退出成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the confirm button (BUTTON1) leads to exitLogin; the cancel button (BUTTON2) just lets
     * the dialog close.
     */
    private void showexitDilog() {


        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // setButton and setButton2 below bind the confirm and cancel labels to BUTTON1
                    // and BUTTON2, which is how the two clicks are told apart.
                    case DialogInterface.BUTTON1: // Yes button clicked

                        exitLogin();

                        break;
                    case DialogInterface.BUTTON2: // No button clicked
                        break;
                }

            }
        };
        AlertDialog exitDialog = new AlertDialog.Builder(getActivity()).create();
        exitDialog.setTitle(" 提示 ");
        exitDialog.setMessage("确定要退出登录吗");
        exitDialog.setButton("确定", listener);
        exitDialog.setButton2("取消", listener);
        exitDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_head:
                CommonService.openWeb(_context, Consts.URL_h5_setting);
                break;
            case R.id.user_mywallet_rl:
                CommonService.openWeb(_context, Consts.URL_h5_bind_billlist);
                break;
            case R.id.user_auth_rl:
                CommonService.openWeb(_context, Consts.URL_h5_auth);
                break;
            case R.id.user_message_rl:
                startActivity((new Intent(_context,MessageActivity.class)));

                break;
            case R.id.user_weizhang_rl:
                CommonService.openWeb(_context, Consts.URL_h5_Illegal_record);
                break;
            case R.id.user_unpay_rl:
                startActivity((new Intent(_context,UnPayActivity.class)));
                break;
            case R.id.user_share_rl:
                showShare();
                break;
            case R.id.user_tel_rl:
                // CALL_PHONE is a runtime permission. The fragment asks for it, so the answer
                // comes back to its onRequestPermissionsResult with MY_PERMISSIONS_REQUEST_CALL_PHONE.
                if (ContextCompat.checkSelfPermission(_context,
                        Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {

                    // 没有权限，申请权限。
                    requestPermissions(
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    // 已有权限，直接拨号。
                    callPhone();
                }
                break;
            case R.id.btn_logout:
                showexitDilog();
                break;


        }
    }
    // 返回码
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    /**
     * Only MY_PERMISSIONS_REQUEST_CALL_PHONE is handled here; other codes go to the base class. An
     * empty grantResults counts as denied, so callPhone runs only after an explicit grant.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // 返回码对上了。
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    Toast.makeText(_context, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Only builds and shows a confirm dialog; the ACTION_CALL intent is made when the call button
     * (BUTTON1) is pressed. At that point the permission is checked again, and if it is missing
     * the click returns with no call and no message; a failing startActivity shows a failure toast
     * instead.
     */
    private void callPhone() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON1: // Yes button clicked
                        try{
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4001234567"));
                            // FLAG_ACTIVITY_NEW_TASK starts the call screen in a task of its own.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if (ActivityCompat.checkSelfPermission(_context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            _context.startActivity(intent);
                        }catch(Exception e){
                            Toast.makeText(_context, "拨号失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case DialogInterface.BUTTON2: // No button clicked
                        break;
                }

            }
        };
        AlertDialog callDialog = new AlertDialog.Builder(getActivity()).create();
        callDialog.setTitle(" 提示 ");
        callDialog.setMessage("是否拨打：4001234567");
        // The number in the dialog message and the one in the tel: URI are separate literals, so
        // both must change together.
        callDialog.setButton("拨打", listener);
        callDialog.setButton2("取消", listener);
        callDialog.show();

    }

    /**
     * ShareSDK is initialised on each call before the share panel is built. The title, text,
     * links, image and site set below all go to one OnekeyShare, and show opens its panel from
     * _context.
     */
    private void showShare() {
        ShareSDK.initSDK(_context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("邀请好友  共享出行");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.share-site.example/");
        // text是分享文本
        oks.setText("Hey！我最近在用一款智能用车软件，小猪奔奔APP，简直不能再好用！推荐你也用用！\n最新下载地址：https://share-site.example");
        // imageUrl是图片的网络路径
        oks.setImageUrl("http://mp.share-site.example/public/images/api/logo.jpg");
        // url是分享链接
        oks.setUrl("http://www.share-site.example/");
        // comment是我对这条分享的评论
        oks.setComment("Hey！我最近在用一款智能用车软件，小猪奔奔APP，简直不能再好用！推荐你也用用！\n最新下载地址：https://share-site.example");
        // site是分享此内容的网站名称
        oks.setSite("小猪奔奔");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.share-site.example/");

        // 启动分享GUI
        oks.show(_context);
    }
}
