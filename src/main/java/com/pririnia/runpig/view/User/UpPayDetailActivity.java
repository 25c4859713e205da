/*
 * Shows one unpaid item passed in under the "unPayInfo" extra and starts the payment screen for
 * it. The pay button hands PayActivity a map holding the item's costId, the pay endpoint path, the
 * amount and a type of "3".
 */
package com.pririnia.runpig.view.User;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.UnPayListModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Common.PayActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UpPayDetailActivity extends BaseActivity {

    private TextView time_tv,score_tv,desc_tv,money_tv;
    private TextView status_tv;
    public View btn_pay;

    public UpPayDetailActivity() {
        super(R.layout.activity_up_pay_detail);
    }

    @Override
    protected void setupView() {
        initTitleBar("未支付款项", null, true);
        // info is final so that the pay button's listener can read it.
        final UnPayListModel.UnPayInfo info= (UnPayListModel.UnPayInfo) getIntent().getSerializableExtra("unPayInfo");
        time_tv= (TextView) findViewById(R.id.time_tv);
        score_tv= (TextView) findViewById(R.id.score_tv);
        desc_tv= (TextView) findViewById(R.id.desc_tv);
        money_tv= (TextView) findViewById(R.id.money_tv);
        btn_pay=findViewById(R.id.btn_pay);
        status_tv= (TextView) findViewById(R.id.status_tv);
        time_tv.setText(info.create_time);
        score_tv.setText(info.score);
        desc_tv.setText(info.reason);
        // Concatenating with an empty string makes the amount a String before it reaches setText.
        money_tv.setText(info.uppayMoney+"");
        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                Map<String, String> map = new HashMap<String, String>();
                map.put("costId", info.costId);

                // The cast selects the Serializable overload of putExtra; HashMap implements
                // Serializable.
                intent.putExtra("map",(Serializable)map);
                // Only the path constant goes along, without Consts.domain.
                intent.putExtra("url",Consts.URL_payUnPay);
                intent.putExtra("totalMoney",info.uppayMoney);
                intent.putExtra("type","3");
                intent.setClass(_context, PayActivity.class);
                startActivity(intent);
            }
        });
    }
}
