/*
 * Login screen that sends phone and password and stores the result. One TextWatcher on both fields
 * turns the login button grey and unclickable while either field is empty. onClick handles four
 * views: back, login, register and forgot-password. login_start posts mobile, password and the
 * push registration id. On code 0 it serializes the whole LoginResult to JSON, hands it to
 * UserService.setLogin and FileUtil.saveSp, then closes the screen. Any other code only shows the
 * server message.
 */
package com.pririnia.runpig.view.User;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.FileUtil;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.LoginResult;
import com.pririnia.runpig.service.CommonService;
import com.pririnia.runpig.service.UserService;
import com.pririnia.runpig.view.BaseActivity;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登陆
 */
@ContentView(R.layout.activity_loginnew)
public class Login_NewActivity extends BaseActivity {
    /**
     * 手机号
     */
    @ViewInject(R.id.editText_phone)
    private EditText editText_phone;
    /**
     * 密码
     */
    @ViewInject(R.id.edit_pass)
    private EditText editText_password;
    /**
     * 提交按钮
     */
    @ViewInject(R.id.btn_login)
    private Button btnLogin;


    public Login_NewActivity() {
        // Passes the layout to BaseActivity as well as naming it in the ContentView annotation.
        super(R.layout.activity_loginnew);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.iv_back, R.id.btn_login, R.id.tv_zhuce, R.id.tv_wangji})
    private void onClick(View v) {


        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);

                break;
            case R.id.btn_login:
                login_start();
                // The transition is set as soon as the request starts, not when login succeeds.
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;

            case R.id.tv_zhuce:
                startActivity(new Intent(_context, RegisterNewActivity.class));
                // The login screen closes after opening registration, so going back from there
                // does not return here.
                finish();
                overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
                break;

            case R.id.tv_wangji:
                // The forgot-password page is opened as a web page rather than a native screen.
                CommonService.openWeb(_context, Consts.URL_h5_getpass);
                break;

        }


    }
   //文本改变监听
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Both fields are checked on every change because the same watcher is attached to
            // each, whichever one was edited.
            if (editText_phone.getText().toString().isEmpty() || editText_password.getText().toString().isEmpty()) {
                btnLogin.setBackgroundResource(R.drawable.corners_bg_grey);
                btnLogin.setTextColor(getResources().getColor(R.color.titlebar_text_black));
                // setClickable(false) is what actually blocks login; the background and text color
                // only show the state.
                btnLogin.setClickable(false);
            } else {
                btnLogin.setBackgroundResource(R.drawable.btn_selector_click2);
                btnLogin.setTextColor(getResources().getColor(R.color.text_bai));
                btnLogin.setClickable(true);
            }
        }
    };

    @Override
    protected void setupView() {

        // Injection must come before the watcher is attached, or the field references would still
        // be null.
        x.view().inject(this);

        editText_password.addTextChangedListener(watcher);
        editText_phone.addTextChangedListener(watcher);
        initTitleBar("", null, true);
        titleBar.setVisibility(View.GONE);
        // The button starts unclickable because the watcher runs only after text changes, not for
        // the empty starting fields.
        btnLogin.setClickable(false);
    }


    /**
     * 登录
     */

    private void login_start() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", editText_phone.getText().toString());
        map.put("password", editText_password.getText().toString());
        // The registration id is read from a static on UserService at the moment of the request.
        map.put("registerId",UserService.RegistrationID);
        GsonRequest<LoginResult> gsonRequest = new GsonRequest<>(_context,
                Method.POST, Consts.domain + Consts.URL_Login, map,
                LoginResult.class, new Response.Listener<LoginResult>() {
            @Override
            public void onResponse(LoginResult response) {
                if (response.code == 0) {
                    try {
                        Gson gson = new Gson();

                        // The full response object, including code and msg, is stored as the user
                        // JSON.
                        String user = gson.toJson(response);
                        UserService.setLogin(_context, user);
                        FileUtil.saveSp(mPref, response);
                        Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(_context, "登录出现异常请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                }

            }
        }).withLoadingMessage("正在登陆");
        gsonRequest.start();
    }
}
