/*
 * Runs a two-step password reset by phone. First the user asks the server for an SMS code, then
 * sends the new password together with that code. Both steps share one User object, read from
 * ModelStore at start so that a stored phone number is already filled in. Each validation method
 * writes the input it accepts into that User before sendResetSms posts it as a form. The done key
 * on the code field goes through the reset button's click path, and updateCountdown sets the
 * resend button's state while countdown is positive.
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
import com.pririnia.runpig.tools.storage.ModelStore;

public class ReSetPasswordActivity extends BaseActivity implements TextView.OnEditorActionListener{

	EditText phoneEdit;
	EditText passwordEdit;
	EditText codeEdit;
	
	TextView sendCodeButton;
	String phone="";
	
	int countdown=0;
	final int baseCount=60;
	
	Handler countdownHandler=new ResetPasswordCountdownHandler(this);
	
	User user;
	
	@Override
	public void handleIntent(Intent intent) {
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_reset_password, "重置密码",true,false,0,null));
		
		phoneEdit=(EditText) findViewById(R.id.phone_edit);
		passwordEdit=(EditText) findViewById(R.id.password_edit);
		CheckBox pwdEyeCheck=(CheckBox) findViewById(R.id.pwd_eye_check);
		LayoutHelper.bindShowPassword(passwordEdit, pwdEyeCheck);
		
		codeEdit=(EditText) findViewById(R.id.code_edit);
		codeEdit.setImeActionLabel("重置密码", EditorInfo.IME_ACTION_DONE);
		codeEdit.setOnEditorActionListener(this);
		
		sendCodeButton=(TextView) findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(this);
		
		findViewById(R.id.setpwd_button).setOnClickListener(this);
		
		// ModelStore fills the blank User passed in as a template. A stored phone number is filled
		// in with the cursor placed at its end, so the user can edit it straight away.
		user=ModelStore.read(ReSetPasswordActivity.this, new User());
		phone=user.getMphone();
		if(!TextUtils.isEmpty(phone)){
			phoneEdit.setText(phone);
			phoneEdit.setSelection(phone.length());
		}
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
			sendResetSms(0);
			break;
		// Checks the phone first, then the password and code. The request is sent only when every
		// check passes, and by then user holds all three values.
		case R.id.setpwd_button:
			if(!validatePhone()){
				break;
			}
			if(!validatePasswordAndCode()){
				break;
			}
			sendResetSms(1);
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			// Reuses the reset button's click path so the keyboard action gets the same
			// validation. Returning true consumes DONE; any other action returns false and gets
			// its default handling.
			findViewById(R.id.setpwd_button).performClick();

			return true;
		}
		return false;
	}

	private void sendResetSms(final int code){
		//0：请求发送验证码；1：提交重置密码
		user.init(this);
		ResetPasswordSmsRequest requestTool=new ResetPasswordSmsRequest(this,this,code);
		requestTool.request( 
				code==0?Consts.old_domain + "/user/req_reset_pwd_sms":Consts.old_domain + "/user/ack_reset_pwd_sms", BaseRequest.FORM, user, false);
	}
	
	private boolean validatePhone(){
		phone=phoneEdit.getText().toString();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show(ReSetPasswordActivity.this, "请输入您的手机号码！");
			return false;
		}else if(!LayoutHelper.isMobileNumber(phone)){
			ToastUtil.show(ReSetPasswordActivity.this, "请正确输入您的手机号码！");
			return false;
		}
		user.setMphone(phone);
		return true;
	}
	
	private boolean validatePasswordAndCode(){
		phone=passwordEdit.getText().toString();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show(ReSetPasswordActivity.this, "请输入您的密码！");
			return false;
		}
		// The password is stored before the code is checked, so a call that fails on an empty code
		// still leaves the password in user.
		user.setNewPassword(phone);

		phone=codeEdit.getText().toString();
		if(TextUtils.isEmpty(phone)){
			ToastUtil.show(ReSetPasswordActivity.this, "请输入您的验证码！");
			return false;
		}
		user.setSms_code(phone);
		
		return true;
	}
	
	final void updateCountdown(){
		// For example, countdown 60 shows "60s后失效", disables the button and posts message 0 one
		// second later. At 0 or below the blue, clickable button returns and any negative count is
		// reset to 0.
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
