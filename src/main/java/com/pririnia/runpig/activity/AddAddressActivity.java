/*
 * Lets the user create or edit one delivery address and send it to the server. initLayout reads an
 * Order_Address from the "Extra_Terms" extra. If there is none, it makes a new one and picks the
 * add endpoint; otherwise it fills the form from the address and picks the edit endpoint. Tapping
 * the title bar's right button runs validateForm, which copies each field into that same
 * orderAddress in order and stops at the first empty or invalid one. Only after every field passes
 * does submit post the object as a form. Tapping the area field opens an AreaPicker given the area
 * view and zip code field.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.china_areas.AreaPicker;
import com.pririnia.runpig.model.Order_Address;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/**     
 * 新建/编辑配送地址 
 */
public class AddAddressActivity extends BaseActivity {
	// 发票抬头
	EditText invoiceTitleEdit;
	// 收件人姓名
	EditText userNameEdit;
	// 联系方式
	EditText mobileEdit;
	// 所在地区
	TextView areaView;
	// 详细地址
	EditText addressDetailEdit;
	// 邮政编码
	EditText zipcodeEdit;
	// 展现的配送地址，新增/编辑具体的内容在内部维护
	Order_Address orderAddress;
	// 新增/编辑配送地址同一用一局，根据接口请求方式加以区别
	String requestUrl;

	@Override
	public void handleIntent(Intent intent) {

	}

	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_add_address, "添加配送地址", true, true, 0, "保存"));
		invoiceTitleEdit = (EditText) findViewById(R.id.invoiceTitleEdit);
		userNameEdit = (EditText) findViewById(R.id.userNameEdit);
		mobileEdit = (EditText) findViewById(R.id.mobileEdit);
		areaView = (TextView) findViewById(R.id.areaView);
		addressDetailEdit = (EditText) findViewById(R.id.addressDetailEdit);
		zipcodeEdit = (EditText) findViewById(R.id.zipcodeEdit);
		
		findViewById(R.id.rig_fun).setOnClickListener(this);
		areaView.setOnClickListener(this);
		
		// The extra decides the mode: null means add and non-null means edit, and requestUrl is
		// fixed here for the life of the screen.
		orderAddress = (Order_Address) getIntent().getSerializableExtra("Extra_Terms");
		if (orderAddress == null) {
			requestUrl = Consts.old_domain + "/rent1/rent_addr_add";
			orderAddress = new Order_Address();
		} else {
			requestUrl = Consts.old_domain + "/rent1/rent_addr_edit";
			invoiceTitleEdit.setText(orderAddress.getInvoice_title());
			userNameEdit.setText(orderAddress.getUser_name());
			mobileEdit.setText(orderAddress.getUser_mobile());
			areaView.setText(orderAddress.getArea());
			addressDetailEdit.setText(orderAddress.getAddress_detail());
			zipcodeEdit.setText(orderAddress.getZipcode());
		}
		// init(this) is called on both the new and the received object, after any prefilling and
		// before any submit.
		orderAddress.init(this);
	}

	void submit() {
		// Sends orderAddress as it stands, so it must have passed validateForm first, because
		// field values are only copied into it there.
		new AddAddressTask(this, this).request(requestUrl, BaseRequest.FORM, orderAddress, false);
	}
	
	boolean validateForm() {
		boolean flag = false;
		// hint is assigned only on failure paths, and the success path returns early, so the toast
		// below always has a hint when it is reached.
		String hint, content = invoiceTitleEdit.getText().toString();
		// 发票抬头
		if (TextUtils.isEmpty(content)) {
			hint = "请输入发票抬头！";
		} else {
			// Each field is copied into orderAddress as soon as it passes, so a failure part way
			// through leaves earlier fields updated. For example, with a valid title and name but
			// an empty mobile, title and name are set while mobile and later fields keep their old
			// values.
			orderAddress.setInvoice_title(content);
			// 收件人姓名
			content = userNameEdit.getText().toString();
			if (TextUtils.isEmpty(content)) {
				hint = "请输入收件人姓名！";
			} else {
				orderAddress.setUser_name(content);
				// 手机号码
				content = mobileEdit.getText().toString();
				if (TextUtils.isEmpty(content)) {
					hint = "请输入联系方式！";
				} else if (!LayoutHelper.isMobileNumber(content)) {
					hint = "请正确输入联系方式！";
				} else {
					orderAddress.setUser_mobile(content);
					// 所在地区
					content = areaView.getText().toString();
					if (TextUtils.isEmpty(content)) {
						hint = "请选择所在地区！";
					} else {
						orderAddress.setArea(content);
						// 详细地址
						content = addressDetailEdit.getText().toString();
						if (TextUtils.isEmpty(content)) {
							hint = "请输入详细地址！";
						} else {
							orderAddress.setAddress_detail(content);
							// 邮政编码
							content = zipcodeEdit.getText().toString();
							if (TextUtils.isEmpty(content)) {
								hint = "请输入邮政编码！";
							} else {
								orderAddress.setZipcode(content);
								flag = true;
								return flag;
							}
						}
					}
				}
			}
		}
		ToastUtil.show(this, hint);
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
			// 选择地址界面
			case R.id.areaView:
				AreaPicker areaPicker = new AreaPicker();
				// The zip code field is passed along with the area view.
				areaPicker.show(this, areaView, zipcodeEdit);
				break;
			case R.id.rig_fun:
				// Submits only when every field passed; on failure validateForm has already shown
				// its toast.
				if (validateForm()) {
					submit();
				}
				break;
			default:
				break;
		}
	}

}
