/*
 * Recharge screen: it takes an amount, checks it, and posts a RechargeAndWithdrawals object to the
 * pay endpoint. The object is built once in initLayout with fixed dealing id, dealing type and pay
 * type, and checkAmount sets only its amount. Before the request is sent, submitRecharge disables
 * the amount field and the button.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.RechargeAndWithdrawals;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/**     
 * 充值界面 
 */
public class AddCashActivity extends BaseActivity implements View.OnClickListener {
	// 充值金额
	EditText amountEdit;
	// 充值按钮
	Button submitButton;
	// 封装好的请求实体
	RechargeAndWithdrawals recharge;

	@Override
	public void handleIntent(Intent intent) {
		
	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_add_cash, "充值", true, false, 0, null));
		submitButton = (Button) findViewById(R.id.submitButton);
		findViewById(R.id.payTypeLayout).setOnClickListener(this);
		submitButton.setOnClickListener(this);
		amountEdit = (EditText) findViewById(R.id.amountEdit);
		
		recharge = new RechargeAndWithdrawals();
		recharge.init(this);
		// These three values are set once here, and on this screen only the amount changes
		// afterwards.
		recharge.setDealing_id("0");
		recharge.setDealing_type("0");
		recharge.setPay_type("1");
	}

	@Override
	public void onAfterResume() {
		
	}

	void submitRecharge(RechargeAndWithdrawals recharge) {
		// Locks the input and button before sending so a second tap cannot start another request.
		amountEdit.setEnabled(false);
		submitButton.setBackgroundResource(R.drawable.common_button_grey);
		submitButton.setText("正在充值……");
		submitButton.setClickable(false);
		new RechargeTask(this, this).request(Consts.old_domain + "/account/pay_dealing", BaseRequest.FORM, recharge, false);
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
			case R.id.submitButton:
				if (checkAmount()) {
					submitRecharge(recharge);
				}
				break;
			default:
				break;
		}
	}
	
	boolean checkAmount() {
		boolean flag = false;
		String hint, content = amountEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			hint = "请输入充值金额！";
		} else if (!content.matches("\\d*\\.?\\d+") || Double.parseDouble(content) <= 0) {
			hint = "充值金额必须大于0！";
		} else {
			// The trimmed text is stored as entered, not the parsed number.
			recharge.setPay_amount(content);
			flag = true;
			return flag;
		}
		ToastUtil.show(this, hint);
		return flag;
	}
	
}
