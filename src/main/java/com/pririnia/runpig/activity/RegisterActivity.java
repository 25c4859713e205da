/*
 * Registers a new account by phone in two steps: request an SMS code, then send the phone number,
 * password and code. One User, created and initialised once in initLayout, collects each field as
 * it passes validation. sendRegisterRequest shows a progress toast and posts that User as a form.
 * Registering also needs the terms checkbox ticked. The done key on the code field triggers the
 * register button, and updateCountdown sets the resend button's state through countdownHandler.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

public class RegisterActivity extends BaseActivity implements TextView.OnEditorActionListener{

	EditText phoneEdit;
	EditText passwordEdit;
	EditText codeEdit;
	TextView sendCodeButton;
	String phone="";
	
	int countdown=0;
	final int baseCount=60;
	
	Handler countdownHandler=new RegisterCountdownHandler(this);
	
	User user;
	CheckBox agreeCheck;
	
	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_register, "注册",true,false,0,null));
		
		// Initialised once, before any field is set. Each later tap overwrites fields on this same
		// object and does not start from a fresh one.
		user=new User();
		user.init(this);
		
		phoneEdit=(EditText) findViewById(R.id.phone_edit);
		passwordEdit=(EditText) findViewById(R.id.password_edit);
		CheckBox pwdEyeCheck=(CheckBox) findViewById(R.id.pwd_eye_check);
		LayoutHelper.bindShowPassword(passwordEdit, pwdEyeCheck);
		
		codeEdit=(EditText) findViewById(R.id.code_edit);
		codeEdit.setImeActionLabel("注册", EditorInfo.IME_ACTION_DONE);
		codeEdit.setOnEditorActionListener(this);
		
		sendCodeButton=(TextView) findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(this);
		
		agreeCheck=(CheckBox) findViewById(R.id.agree_check);
		
		findViewById(R.id.register_button).setOnClickListener(this);
	}

	@Override
	public void onAfterResume() {
	}

	@Override
	public void onBeforePause() {
	}

	@Override
	public void onBeforeDestroy() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_code_button:
			if(!validatePhone()){
				break;
			}
			sendRegisterRequest(0);
			break;
		// The phone is checked first, then password, code and terms. sendRegisterRequest(1) is
		// reached only when all of them pass.
		case R.id.register_button:
			if(!validatePhone()){
				break;
			}
			if(!validateRegisterForm()){
				break;
			}
			sendRegisterRequest(1);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// Routes the keyboard's done action through the register button so it gets the same
			// validation. Returns true to consume DONE and false for any other action.
			findViewById(R.id.register_button).performClick();

			return true;
		}
		return false;
	}

	private void sendRegisterRequest(final int code){
		//0：请求发送验证码；1：提交注册
		if(code==0){
			ToastUtil.show(RegisterActivity.this, "正在获取验证码……");
		}else{
			ToastUtil.show(RegisterActivity.this, "正在注册……");
		}
		RegisterSmsRequest requestTool=new RegisterSmsRequest(this,this,code);
		requestTool.request( 
				code==0?Consts.old_domain + "/user/register_mphone":Consts.old_domain + "/user/ack_register_mphone", BaseRequest.FORM, user, false);
	}
	
	private boolean validatePhone(){
		phone=phoneEdit.getText().toString();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show(RegisterActivity.this, "请输入您的手机号码！");
			return false;
		}else if(!LayoutHelper.isMobileNumber(phone)){
			ToastUtil.show(RegisterActivity.this, "请正确输入您的手机号码！");
			return false;
		}
		user.setMphone(phone);
		return true;
	}
	
	private boolean validateRegisterForm(){
		phone=passwordEdit.getText().toString();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show(RegisterActivity.this, "请输入您的密码！");
			return false;
		}
		user.setNewPassword(phone);

		phone=codeEdit.getText().toString();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show(RegisterActivity.this, "请输入您的验证码！");
			return false;
		}
		user.setSms_code(phone);
		
		// The agreement is checked last, after password and code are already stored in user. So
		// its toast shows only once both fields are filled.
		if(!agreeCheck.isChecked()){
			ToastUtil.show(RegisterActivity.this, "您未同意注册条款！");
			return false;
		}
		
		return true;
	}
	
	final void updateCountdown(){
		// For example, countdown 60 greys the button, shows "60s后失效", makes it unclickable and
		// posts message 0 after 1000 ms. A count of 0 or below restores the blue "获取验证码" button
		// and sets countdown to 0.
		if(countdown>0){
			sendCodeButton.setBackgroundResource(R.drawable.bg_round_corner_stroke_grey);
			sendCodeButton.setText(countdown+"s后失效");
			sendCodeButton.setClickable(false);
			countdownHandler.sendEmptyMessageDelayed(0, 1000);
		}else{
			sendCodeButton.setBackgroundResource(R.drawable.bg_round_corner_stroke_blue);
			sendCodeButton.setText("获取验证码");
			sendCodeButton.setClickable(true);
			countdown=0;
		}
	}

}
