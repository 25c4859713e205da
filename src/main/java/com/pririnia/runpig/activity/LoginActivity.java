/*
 * Login screen. Each resume refills the phone and password fields from the stored User. The login
 * button, or the keyboard's done action, validates both fields and posts them as a form to
 * /user/login on Consts.old_domain through LoginRequest. The other two buttons open registration
 * and password reset. The shared user and text fields are overwritten both by the resume fill and
 * by each login attempt.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.User;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.tools.storage.ModelStore;

/**
 * 描述:登录页面
 */
public class LoginActivity extends BaseActivity implements
        TextView.OnEditorActionListener {
    /**
     * Replaced with the stored user on every resume; attemptLogin creates an empty one only if it
     * is still null.
     */
    User user;
    EditText phoneInput, passwordInput;
    CheckBox showPasswordBox;
    /**
     * Scratch string reused for the phone and then the password, in both attemptLogin and
     * fillSavedCredentials.
     */
    String text;

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(LoginActivity.this,
                R.layout.activity_login, "登录", true, false, 0, null));
        phoneInput = (EditText) findViewById(R.id.phoneInut);
        passwordInput = (EditText) findViewById(R.id.password);
        // Labels the keyboard's done action so onEditorAction can route it to the login button.
        passwordInput.setImeActionLabel("登录",
                EditorInfo.IME_ACTION_DONE);
        passwordInput.setOnEditorActionListener(this);

        /**
         * 显示密码
         */
        showPasswordBox = (CheckBox) findViewById(R.id.showPasswordBox);
        LayoutHelper.bindShowPassword(passwordInput, showPasswordBox);

        // All three buttons share onClick, which switches on the view id.
        findViewById(R.id.btn_forget_psd).setOnClickListener(this);
        findViewById(R.id.btn_to_register).setOnClickListener(this);
        findViewById(R.id.btLogin).setOnClickListener(this);
    }

    @Override
    public void onAfterResume() {
        fillSavedCredentials();
    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void onClick(View v) {
        Intent it = null;
        switch (v.getId()) {
            /**
             * 去注册
             */
            case R.id.btn_to_register:
                it = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(it);
                break;
            /**
             * 忘记密码
             */
            case R.id.btn_forget_psd:
                it = new Intent(LoginActivity.this, ReSetPasswordActivity.class);
                startActivity(it);
                break;
            /**
             * 登录
             */
            case R.id.btLogin:
                attemptLogin();
                break;
        }
    }

    /** 登录界面的登录按钮点击方法 **/
    private void attemptLogin() {
        if (user == null) {
            user = new User();
        }
        // 手机号码的输入
        text = phoneInput.getText().toString().trim();
        // The phone input is trimmed first, so " 123 " is tested as "123"; empty and badly formed
        // numbers stop with a toast before anything is sent.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(LoginActivity.this, "请输入您的手机号码！");
            return;
        }
        if (!LayoutHelper.isMobileNumber(text)) {
            ToastUtil.show(LoginActivity.this, "请输入正确格式的手机号码！");
            return;
        }
        user.setMphone(text);
        // 密码输入
        text = passwordInput.getText().toString().trim();
        // The password is trimmed as well, so leading or trailing spaces never reach the request.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(LoginActivity.this, "请输入您的密码！");
            return;
        }
        user.setPassword(text);
        ToastUtil.show(LoginActivity.this, "正在登陆……");
        // Reached only when every check passed; the user sent carries the phone and password just
        // set, on top of whatever the stored copy held.
        LoginRequest lr = new LoginRequest(this, this);
        /**
         * 登录
         */
        lr.request(Consts.old_domain + "/user/login", BaseRequest.FORM, user, false);
    }

    /**
     * 读取用户
     */
    void fillSavedCredentials() {
        user = ModelStore.read(LoginActivity.this,
                new User());
        user.init(this);
        text = user.getMphone();
        // Empty stored values leave whatever the field already shows; non-empty ones replace it
        // and move the cursor to the end.
        if (!TextUtils.isEmpty(text)) {
            phoneInput.setText(text);
            phoneInput.setSelection(text.length());
        }
        text = user.getPassword();
        if (!TextUtils.isEmpty(text)) {
            passwordInput.setText(text);
            passwordInput.setSelection(text.length());
        }
    }

    /**
     * 使用token登录
     **/
    void loginWithToken() {
        String url = Consts.old_domain + "/user/login_token";
        LoginTokenRequest lt = new LoginTokenRequest(this, this);
        // Sends the User.getInstance copy, not the user field, to the token login path.
        lt.request(url, BaseRequest.FORM, User.getInstance(this), false);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // performClick goes through onClick, so the done key gets the same checks as the
            // button; other actions return false and keep default handling.
            findViewById(R.id.btLogin).performClick();
            return true;
        }
        return false;
    }

}
