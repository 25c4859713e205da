package com.pririnia.runpig.view.Charge;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.ChargeModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Common.PayActivity;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChargeDetailActivity extends BaseActivity {

    private TextView txt_stubGroupName;
    private TextView txt_stubId;
    private TextView txt_start_time;
    private TextView txt_charge_time;
    private TextView txt_charge_power;
    private TextView txt_charge_fee;
    private TextView txt_pay_status;
    private TextView stop_btn;
    private TextView pay_btn;

    public ChargeDetailActivity() {
        super(R.layout.activity_charge_detail);
    }

    @Override
    protected void setupView() {
        initTitleBar("充电详情",null,true);

        txt_stubGroupName = (TextView) findViewById(R.id.txt_stubGroupName);
        txt_stubId = (TextView) findViewById(R.id.txt_stubId);
        txt_pay_status = (TextView) findViewById(R.id.txt_pay_status);
        txt_start_time = (TextView) findViewById(R.id.txt_start_time);
        txt_charge_time = (TextView) findViewById(R.id.txt_charge_time);
        txt_charge_power = (TextView) findViewById(R.id.txt_charge_power);
        txt_charge_fee = (TextView) findViewById(R.id.txt_charge_fee);
        stop_btn = (TextView) findViewById(R.id.stop_btn);
        pay_btn = (TextView) findViewById(R.id.pay_btn);

        // Stopping posts orderId to the stop endpoint. A code 0 reply refreshes the screen with
        // the same rules init uses, so the two handlers must be kept in step.
        stop_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<String, String>();
                // orderId comes from the intent that launched this screen; it is re-read here
                // rather than cached.
                map.put("orderId", getIntent().getStringExtra("orderId"));

                GsonRequest<ChargeModel> request = new GsonRequest<ChargeModel>(_context, Request.Method.POST, Consts.domain + Consts.URL_chargeStop, map, ChargeModel.class,
                        new Response.Listener<ChargeModel>() {
                            @Override
                            public void onResponse(final ChargeModel response) {
                                // Replies with any other code are ignored and leave the screen as
                                // it was.
                                if (response.code == 0) {
                                    txt_stubGroupName.setText(response.data.stubGroupName);
                                    txt_stubId.setText(response.data.stubId);
                                    // payStatus must be non-null, because a switch on a null
                                    // String throws NullPointerException. Values other than "0",
                                    // "1" and "2" leave the status text unchanged.
                                    switch (response.data.payStatus) {
                                        case "0":
                                            txt_pay_status.setText("正在充电");
                                            // Neither handler hides the buttons; they only ever
                                            // become visible.
                                            stop_btn.setVisibility(View.VISIBLE);
                                            break;
                                        case "1":
                                            txt_pay_status.setText("充电结束");
                                            pay_btn.setVisibility(View.VISIBLE);
                                            // The listener holds this reply, so paying uses the
                                            // feeTotal from the latest reply in state "1".
                                            pay_btn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The activity's own intent is reused, so its
                                                    // existing extras, including orderId, also reach
                                                    // PayActivity alongside map, url and totalMoney.
                                                    Intent intent = getIntent();
                                                    Map<String, String> map = new HashMap<String, String>();
                                                    map.put("orderId", getIntent().getStringExtra("orderId"));
                                                    // Sent as Serializable so the extra accepts a
                                                    // HashMap; PayActivity presumably posts it to the
                                                    // url extra.
                                                    intent.putExtra("map", (Serializable) map);
                                                    intent.putExtra("url", Consts.URL_payChargeOrder);
                                                    intent.putExtra("totalMoney",response.data.feeTotal);
                                                    intent.putExtra("type", "2");
                                                    intent.setClass(_context, PayActivity.class);
                                                    startActivity(intent);
                                                }
                                            });
                                            break;
                                        case "2":
                                            txt_pay_status.setText("已支付");
                                            break;
                                    }
                                    txt_start_time.setText(response.data.timeStart);
                                    txt_charge_time.setText(response.data.timeCharge);
                                    txt_charge_power.setText(response.data.power);
                                    txt_charge_fee.setText(response.data.feeTotal + "");
                                }
                            }
                        });
                request.start();
            }
        });

        // Runs last because its response handler writes to the views bound above.
        init();
    }

    /**
     * Loads the order from the order-info endpoint once, when the screen is set up.
     */
    private void init() {
        String orderId = getIntent().getStringExtra("orderId");

        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);

        GsonRequest<ChargeModel> request = new GsonRequest<ChargeModel>(_context, Request.Method.POST, Consts.domain + Consts.URL_ChargeOrderInfo, map, ChargeModel.class,
                new Response.Listener<ChargeModel>() {
                    @Override
                    public void onResponse(final ChargeModel response) {
                        if (response.code == 0) {
                            txt_stubGroupName.setText(response.data.stubGroupName);
                            txt_stubId.setText(response.data.stubId);
                            switch (response.data.payStatus) {
                                case "0":
                                    txt_pay_status.setText("正在充电");
                                    stop_btn.setVisibility(View.VISIBLE);
                                    break;
                                case "1":
                                    txt_pay_status.setText("充电结束");
                                    pay_btn.setVisibility(View.VISIBLE);
                                    pay_btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = getIntent();
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put("orderId", getIntent().getStringExtra("orderId"));
                                            intent.putExtra("map", (Serializable) map);
                                            intent.putExtra("url", Consts.URL_payChargeOrder);
                                            intent.putExtra("totalMoney",response.data.feeTotal);
                                            intent.putExtra("type", "2");
                                            intent.setClass(_context, PayActivity.class);
                                            startActivity(intent);
                                        }
                                    });
                                    break;
                                case "2":
                                    txt_pay_status.setText("已支付");
                                    break;
                            }
                            txt_start_time.setText(response.data.timeStart);
                            txt_charge_time.setText(response.data.timeCharge);
                            txt_charge_power.setText(response.data.power);
                            txt_charge_fee.setText(response.data.feeTotal + "");
                        }
                    }
                });
        request.start();
    }
}
