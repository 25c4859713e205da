/*
 * Signs up a new account from a phone number, password and SMS code, then logs straight in with
 * the same number and password. The code button checks the number and asks the server for an SMS;
 * only a reply with code 0 starts a 60-second countdown on that button. The register button checks
 * the three fields and the agreement box before posting. A register reply with code 0 chains into
 * the login request, whose success stores the user and closes the screen.
 */
package com.pririnia.runpig.view.User;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.FileUtil;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.common.UiUtils;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.LoginResult;
import com.pririnia.runpig.model.VaildCodeModel;
import com.pririnia.runpig.service.CommonService;
import com.pririnia.runpig.service.UserService;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.customview.CountDownTimerUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RegisterNewActivity extends BaseActivity {


    @ViewInject(R.id.et_yzcode1)
    private  EditText et_yanzcode;
    @ViewInject(R.id.editText_phone)
    private EditText editText_phone;
    @ViewInject(R.id.editText_password)
    private EditText editText_password;
    @ViewInject(R.id.btn_register_validCode)
    private TextView btn_validcode;

    /**
     * Must be checked, or register stops with a toast asking the user to accept the agreement
     * first.
     */
    @ViewInject(R.id.contact_check)
    private CheckBox contact_check;



    @Override
    protected void setupView() {
        // Fills the @ViewInject fields and wires the @Event click handler; the fields stay null
        // until this runs, so the timer below must be built after it.
        x.view().inject(this);
        initTitleBar("", null, false);
        titleBar.setVisibility(View.GONE);
        // 60,000 ms in 1,000 ms ticks gives 60 ticks on the code button; the timer is built here
        // but only started in sMsYanz after a successful send.
        mCountDownTimerUtils=new CountDownTimerUtils( btn_validcode,60 * 1000, 1000);
    }

    public RegisterNewActivity() {
        super(R.layout.activity_registernew);
    }



    @Event(value = {R.id.iv_back,R.id.btn_register_validCode,R.id.user_contact,R.id.btn_zhuce}, type = View.OnClickListener.class)
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.user_contact:
                CommonService.openWeb(_context, Consts.URL_h5_contact);
                break;
            case R.id.btn_register_validCode:
                actionHuoqv();
                break;
            case R.id.btn_zhuce:
                actionZhec();
                break;
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.tran_previous_in, R.anim.tran_previous_out);
                break;
            default:
                break;
        }
    }

    private void actionZhec() {
        // TextUtils.isEmpty rejects only zero-length text, so a lone space passes; unlike
        // actionHuoqv, no format check is made on the phone number here.
        if(!TextUtils.isEmpty(editText_phone.getText().toString())&&
                !TextUtils.isEmpty(editText_password.getText().toString())&&
                !TextUtils.isEmpty(et_yanzcode.getText().toString())){
            if(contact_check.isChecked()) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mobile", editText_phone.getText().toString());
                map.put("password", editText_password.getText().toString());
                map.put("validCode", et_yanzcode.getText().toString());
                // Posts mobile, password and validCode to the register endpoint; only a reply with
                // code 0 leads on to login.
                GsonRequest<BaseModel> request = new GsonRequest<BaseModel>(_context,
                        Request.Method.POST, Consts.domain + Consts.URL_Register,
                        map,
                        BaseModel.class,
                        new Response.Listener<BaseModel>() {
                            @Override
                            public void onResponse(BaseModel response) {
                                if (response.code == 0) {
                                    // Login reads the fields again at this point, so the values
                                    // sent are whatever the EditTexts hold when the reply arrives.
                                    login_fusn();
                                }
                            }
                        });

                request.start();
            }else{
                Toast.makeText(_context,"请先同意用户协议",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(RegisterNewActivity.this,"不能输入空的手机号或密码或验证码", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Posts mobile, password and UserService.RegistrationID to the login endpoint. On code 0 the
     * whole LoginResult is turned back into JSON for UserService.setLogin and also written to
     * mPref by FileUtil.saveSp; then the server message is shown and the screen closes.
     */
    private void login_fusn() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", editText_phone.getText().toString());
        map.put("password", editText_password.getText().toString());
        map.put("registerId", UserService.RegistrationID);

        GsonRequest<LoginResult> request = new GsonRequest<LoginResult>(_context,
                Request.Method.POST, Consts.domain + Consts.URL_Login,
                map,
                LoginResult.class,
                new Response.Listener<LoginResult>() {
                    @Override
                    public void onResponse(LoginResult response) {
                        if (response.code == 0) {

                            // Any exception while storing the result is caught, so the screen
                            // stays open and a toast asks the user to try again later.
                            try {
                                Gson gson = new Gson();
                                String u = gson.toJson(response);

                                UserService.setLogin(_context, u);
                                FileUtil.saveSp(mPref, response);
                                Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                                // Reached only when both store calls returned without throwing.
                                finish();

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(_context, "登录出现异常请稍后再试", Toast.LENGTH_SHORT).show();
                            }

                        }else {
                            // A non-zero code shows the server's msg and leaves the user on this
                            // screen.
                            Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }).withLoadingMessage("正在登陆");
        request.start();
    }



    private void actionHuoqv() {
        // A code is only requested for numbers that UiUtils.isMobileNO accepts.
        if(!UiUtils.isMobileNO(editText_phone.getText().toString())){
            Toast.makeText(RegisterNewActivity.this,"请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else{
            sMsYanz();
        }
    }

    /**
     * Posts just the phone number to the code endpoint. The countdown starts in the reply listener
     * rather than on click, so a send that fails or returns a non-zero code starts no countdown.
     */
    private void sMsYanz() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", editText_phone.getText().toString());
        GsonRequest<VaildCodeModel> request = new GsonRequest<VaildCodeModel>(_context,
                Request.Method.POST, Consts.domain + Consts.URL_ValidCode,
                map,
                VaildCodeModel.class,
                new Response.Listener<VaildCodeModel>() {
                    @Override
                    public void onResponse(VaildCodeModel response) {
                        if (response.code == 0) {
                            Toast.makeText(_context, "验证码已发送请注意查收", Toast.LENGTH_LONG).show();
                              mCountDownTimerUtils.start();
                        }
                    }
                });
        request.start();
    }

    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown started by sMsYanz before the reference is cleared.
        mCountDownTimerUtils.cancel();
        mCountDownTimerUtils=null;
    }
}
