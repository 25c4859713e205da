/*
 * Takes payment for a charging session started by scanning a code. Tapping the status view opens
 * CaptureActivity with request code 0. When the scan returns, onActivityResult passes the decoded
 * text to payCharge. payCharge builds a PaymentsObject from the selected order or the scanned code
 * plus the formatted price, then posts it to pay_dealing through ChargePayTask. showPrompt builds
 * a one- or two-button notice whose labels it keeps in fields, and a seek bar listener is attached
 * for the charging duration.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.customview.DialogBuilder;
import com.pririnia.runpig.fragment.ParkFragment;
import com.pririnia.runpig.model.PaymentsObject;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.http.BaseRequest;
import com.pririnia.runpig.zxing.android.CaptureActivity;

import java.text.DecimalFormat;

public class PayChargeActivity extends BaseActivity{
    SeekBar durationBar;
    TextView feeView;
    TextView durationView;
    TextView hourPriceView;

    /**
     * Formats the charge amount with exactly two decimals before it is sent, so 60.0 becomes
     * "60.00" and 7.5 becomes "7.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    //充电费用
    double price;
    //充电一小时的价格
    int hourlyPrice = 5;
    //默认充电时间
    int defaultHours = 12;

    //提示框文字
    String positiveLabel;
    String negativeLabel;


    /**
     * When the flag is true, the dialog has two buttons: recharge and OK. When it is false, there
     * is one OK button and the negative label is null.
     */
    void showPrompt(boolean lackOfMoneyFlag, String message){
        DialogBuilder builder = new DialogBuilder(PayChargeActivity.this);
        // Each call overwrites both label fields before the dialog is built, so the labels always
        // match the latest prompt.
        if(lackOfMoneyFlag){
           positiveLabel = "立即充值";
           negativeLabel = "确定";
        }else{
            positiveLabel = "确定";
            negativeLabel = null;
        }
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton(positiveLabel, new ChargeConfirmListener(this));
        builder.setNegativeButton(negativeLabel, new ChargeCancelListener(this));
        builder.create().show();
    }

    /**
     * The scanned code is used twice: as the dealing id when no order is selected, and as an
     * argument to ChargePayTask.
     */
    void payCharge(String code){
        PaymentsObject paymentsObject = new PaymentsObject();
        paymentsObject.init(PayChargeActivity.this);
        // the order picked in the charge orders, else the user's booking at the scanned charger
        paymentsObject.setDealing_id(ParkFragment.selectedOrder != null ? ParkFragment.selectedOrder.getDealing_id() : code);
        paymentsObject.setPay_type("0");
        //充电
        paymentsObject.setDealing_type("9");
        // The amount is the price field's value at the moment of the scan; nothing here recomputes
        // it from the duration.
        paymentsObject.setPay_amount(decimalFormat.format(price));

        ChargePayTask task = new ChargePayTask(PayChargeActivity.this, this, code);
        task.request(Consts.old_domain + "/account/pay_dealing", BaseRequest.FORM,paymentsObject,false);
    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(
                PayChargeActivity.this, R.layout.activity_paycharge, "充电付费",
                true, false, 0, null));

        hourPriceView = (TextView) findViewById(R.id.price_of_hour);
        hourPriceView.setText("充电一小时" + hourlyPrice + "元");

        durationView = (TextView) findViewById(R.id.duration);
        feeView = (TextView) findViewById(R.id.fee);

        /** 设置当前的充电时间*/
        durationView.setText(defaultHours + "小时");

        durationBar = (SeekBar) findViewById(R.id.duration_bar);
        durationBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        findViewById(R.id.status).setOnClickListener(this);
    }

    @Override
    public void handleIntent(Intent intent) {
    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onAfterResume() {

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.status:
                //扫码支付
                Intent intent = new Intent(PayChargeActivity.this,CaptureActivity.class);
                // Request code 0 must match the check in onActivityResult, the only place the scan
                // result is read.
                startActivityForResult(intent,0);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a null result intent ends here without paying. A result lacking
        // "codedContent" still calls payCharge, with a null code.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String qr_result = data.getStringExtra("codedContent");
                    Bitmap qr_bmp = data.getParcelableExtra("codedBitmap");
                    payCharge(qr_result);
                }
            }
        }
    }

}
