/*
 * Order payment screen. On creation it posts a BaseModel to the test Alipay endpoint through
 * AlipayTestTask. The pay button hands the current alipayObject to AlipayUtils.pay, with an
 * AlipayPayCallback tied to this activity. The four order TextViews for title, number, amount and
 * status are looked up, but this class sets none of their text.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.AlipayObject;
import com.pririnia.runpig.model.BaseModel;
import com.pririnia.runpig.tools.AlipayUtils;
import com.pririnia.runpig.tools.LayoutHelper;

/**
 * 选择支付宝界面
 */
public class AliPayActivity extends BaseActivity {
    // 订单信息
    TextView orderTitleView;
    TextView orderNoView;
    TextView orderAmountView;
    TextView orderStatusView;
    // 支付宝支付按钮
    Button payButton;
    // 保存支付宝交易对象
    AlipayObject alipayObject = null;


    /**
     * 测试接口请求支付信息
     */
    void requestTestPay(int status) {
        // The request carries only a BaseModel initialised with this activity.
        BaseModel baseModel = new BaseModel();
        baseModel.init(this);
        new AlipayTestTask(this, this).request(Consts.old_domain + "/account/test_alipay", 0, baseModel, false);
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.layout_pay_order, "订单支付", true, false, 0, null));
        orderTitleView = (TextView) findViewById(R.id.orderTitleView);
        orderNoView = (TextView) findViewById(R.id.orderNoView);
        orderAmountView = (TextView) findViewById(R.id.orderAmountView);
        orderStatusView = (TextView) findViewById(R.id.orderStatusView);
        payButton = (Button) findViewById(R.id.payButton);
        // Only the pay button gets a click listener here, so onClick has a case for that id alone.
        payButton.setOnClickListener(this);

        // 测试接口调用
        requestTestPay(0);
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
            // 直接请求支付宝支付
            case R.id.payButton:
                // alipayObject starts null. This passes whatever it holds at the moment of the
                // press, so a press before it is assigned hands null to AlipayUtils.pay.
                AlipayUtils.pay(this, alipayObject, new AlipayPayCallback(this));
                break;
            default:
                break;
        }
    }
}
