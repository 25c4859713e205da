/*
 * Binds a bank card in two server steps that share one Wallet request object. Pressing the
 * send-code view checks only the reserved phone number and posts the wallet to the request
 * endpoint. Pressing confirm checks holder name, phone, card number and SMS code, in that order,
 * and posts the same wallet to the acknowledge endpoint. Each check writes its accepted value into
 * the wallet, so values from the first step carry into the second, and the text field is scratch
 * space reused by every check.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.model.Wallet;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/**     
 * 绑定银行卡 
 */
public class AddCardActivity extends BaseActivity {
	
	// 持卡人姓名
	EditText cardHolderEdit;
	// 银行卡号
	EditText cardNumEdit;
	// 预留手机号
	EditText phoneEdit;
	// 预留短信验证码
	EditText smsCodeEdit;
	// 发送验证码
	TextView sendCodeView;
	// 封装好的请求实体
	Wallet wallet;
	
	int countdown = 0;
	// 用来把绑定信息存放到钱包对象里面，减少冗余
	String text = "";
	Handler handler = new AddCardHandler(this);

	@Override
	public void handleIntent(Intent intent) {
		
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_add_card, "绑定银行卡", true, false, 0, null));
		wallet = new Wallet();
		cardHolderEdit = (EditText) findViewById(R.id.cardHolderEdit);
		cardNumEdit = (EditText) findViewById(R.id.cardNumEdit);
		phoneEdit = (EditText) findViewById(R.id.phoneEdit);
		smsCodeEdit = (EditText) findViewById(R.id.smsCodeEdit);
		sendCodeView = (TextView) findViewById(R.id.sendCodeView);
		sendCodeView.setOnClickListener(this);
		findViewById(R.id.confirmButton).setOnClickListener(this);
	}
	
	/**     
	 * 先发送短信验证码，接收到验证码后再实际绑定银行卡 
	 */
	void submitBankCard(boolean send_code, BaseModel baseModel) {
		// init(this) runs on the wallet before every request, in both steps.
		wallet.init(this);
		// send_code picks the endpoint: true goes to req_up_bank and false to ack_up_bank, and
		// AddCardTask receives the same flag.
		new AddCardTask(this, this, send_code).request(send_code ? Consts.old_domain + "/user/req_up_bank" : Consts.old_domain + "/user/ack_up_bank", BaseRequest.FORM, baseModel, false);
	}
	
	boolean checkCardHolder() {
		boolean flag = false;
		// text is overwritten by each check, so afterwards it holds the last field read, not a
		// stable value.
		text = cardHolderEdit.getText().toString();
		if (TextUtils.isEmpty(text)) {
			ToastUtil.show(this, "请输入持卡人姓名！");
		} else {
			flag = true;
			wallet.setReal_name(text);
		}
		return flag;
	}
	
	boolean checkPhone() {
		boolean flag = false;
		text = phoneEdit.getText().toString();
		// 是否输入了手机号码
		if (TextUtils.isEmpty(text)) {
			ToastUtil.show(this, "请输入您的预留手机号！");
		} else if (!LayoutHelper.isMobileNumber(text)) {
			ToastUtil.show(this, "您输入的手机号码不正确！");
		} else {
			flag = true;
			wallet.setMphone(text);
		}
		return flag;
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
			case R.id.sendCodeView:
				if (checkPhone()) {
					submitBankCard(true, wallet);
				}
				break;
			case R.id.confirmButton:
				// && short-circuits, so the first failing check shows its toast and later checks
				// are skipped, giving one toast per press. checkPhone runs again here, so a phone
				// number edited after the code was sent is read into the wallet anew.
				if (checkCardHolder() && checkPhone() && checkCardAndCode()) {
					submitBankCard(false, wallet);
				}
				break;
			default:
				break;
		}
	}
	
	boolean checkCardAndCode() {
		boolean flag = false;
		text = cardNumEdit.getText().toString();
		if (TextUtils.isEmpty(text)) {
			ToastUtil.show(this, "请输入您要绑定的银行卡号！");
		} else {
			// The card number is stored before the code is checked, so an empty code still leaves
			// the new card number in the wallet.
			wallet.setCard_num(text);
			text = smsCodeEdit.getText().toString();
			if (TextUtils.isEmpty(text)) {
				ToastUtil.show(this, "请输入您的验证码！");
			} else {
				wallet.setSms_code(text);
				flag = true;
			}
		}
		return flag;
	}

}
