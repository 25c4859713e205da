/*
 * Registration screen that registers a phone number and then logs in with it. The code button asks
 * the server to text a verification code for the entered phone and starts a countdown on that
 * button only when the request succeeds. The register button requires the agreement checkbox; it
 * posts phone, password and code, and on success calls login_fusn with the same fields. login_fusn
 * posts the same login request as the login screen, stores the result the same way and closes the
 * activity. A shared TextWatcher recolors the register button, and onDestroy cancels the
 * countdown.
 */
package com.pririnia.runpig.view.User;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.FileUtil;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.LoginResult;
import com.pririnia.runpig.model.VaildCodeModel;
import com.pririnia.runpig.service.CommonService;
import com.pririnia.runpig.service.UserService;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.customview.CountDownTimerUtils;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    private TextView btn_validcode;
    private EditText editText_phone;
    private EditText editText_password;
    private EditText editText_validcode;
    private Button btn_register;
    private CountDownTimerUtils mCountDownTimerUtils;
    private CheckBox contact_check;
    private View user_contact;

    public RegisterActivity() {
        super(R.layout.activity_register);
    }

    @Override
    protected void setupView() {
        initTitleBar("注册", null, true);

        // The countdown below shows itself on this view.
        btn_validcode = (TextView) findViewById(R.id.btn_register_validCode);
        /**获取验证码*/
        mCountDownTimerUtils =
                new CountDownTimerUtils(btn_validcode, 60000L, 1000L);
        btn_validcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only emptiness is checked here; the phone format is left for the server.
                if (editText_phone.getText().toString().isEmpty()) {
                    Toast.makeText(_context, "请填写您的手机号！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", editText_phone.getText().toString());
                    GsonRequest<VaildCodeModel> requesthead =
                            new GsonRequest<>(_context, Method.POST,
                                    Consts.domain + Consts.URL_ValidCode, map,
                                    VaildCodeModel.class,
                                    new Response.Listener<VaildCodeModel>() {
                                        @Override
                                        public void onResponse(VaildCodeModel response) {
                                            if (response.code == 0) {
                                                Toast.makeText(_context, "验证码已发送请注意查收", Toast.LENGTH_LONG).show();
                                                // The countdown starts only on code 0, so after a
                                                // failed request the button can be pressed again at
                                                // once.
                                                mCountDownTimerUtils.start();
                                            }

                                        }
                                    });
                    requesthead.start();
                }
            }
        });


        /**注册*/
        btn_register = (Button) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Without the agreement box checked, no request is sent and only a toast asks the
                // user to agree.
                if (contact_check.isChecked()) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", editText_phone.getText().toString());
                    map.put("password", editText_password.getText().toString());
                    map.put("validCode", editText_validcode.getText().toString());
                    GsonRequest<BaseModel> requesthead = new GsonRequest<>(
                            _context, Method.POST, Consts.domain + Consts.URL_Register,
                            map, BaseModel.class, new Response.Listener<BaseModel>() {
                        @Override
                        public void onResponse(BaseModel response) {
                            if (response.code == 0) {
                                // login_fusn reads the field values again when this response
                                // arrives, not the values sent with the registration.
                                login_fusn();

                            }
                        }
                    });
                    requesthead.start();

                } else {
                    Toast.makeText(_context, "请先同意用户协议", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // The fields are looked up after the click listeners are set; the listeners read them only
        // on a click, by which time they are assigned.
        editText_validcode = (EditText) findViewById(R.id.register_editText_validcode);
        editText_phone = (EditText) findViewById(R.id.register_editText_phone);
        editText_password = (EditText) findViewById(R.id.register_editText_password);
        editText_validcode.addTextChangedListener(watcher);
        editText_phone.addTextChangedListener(watcher);
        editText_password.addTextChangedListener(watcher);

        // Also looked up after the register listener that reads it, which works for the same
        // reason.
        contact_check = (CheckBox) findViewById(R.id.contact_check);
        user_contact = findViewById(R.id.user_contact);
        user_contact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The user agreement opens as a web page.
                CommonService.openWeb(_context, Consts.URL_h5_contact);
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only phone and password decide the color; the verification code field also triggers
            // this watcher but is not checked.
            if (editText_phone.getText().toString().isEmpty() || editText_password.getText().toString().isEmpty()) {
                btn_register.setBackgroundResource(R.drawable.corners_bg_grey);
                btn_register.setTextColor(getResources().getColor(R.color.titlebar_text_black));
            } else {
                // Unlike the login screen, the button's clickability is never changed here, only
                // its look.
                btn_register.setBackgroundResource(R.drawable.corners_bg_green);
                btn_register.setTextColor(getResources().getColor(R.color.white));
            }
        }
    };

    /**
     * 登录
     */
    private void login_fusn() {
        // Logs in with the fields just used for registration. On code 0 it saves the serialized
        // LoginResult through UserService and FileUtil, shows the message and finishes; a storage
        // exception leaves the screen open with an error toast.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", editText_phone.getText().toString());
        map.put("password", editText_password.getText().toString());
        map.put("registerId",UserService.RegistrationID);
        GsonRequest<LoginResult> gsonRequest = new GsonRequest<>(_context,
                Method.POST, Consts.domain + Consts.URL_Login, map,
                LoginResult.class, new Response.Listener<LoginResult>() {
            @Override
            public void onResponse(LoginResult response) {
                if (response.code == 0) {
                    try {
                        Gson gson = new Gson();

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking on after the activity is gone. The field is
        // cleared afterwards, so nothing may use the timer once the activity is destroyed.
        mCountDownTimerUtils.cancel();
        mCountDownTimerUtils = null;
    }
}
