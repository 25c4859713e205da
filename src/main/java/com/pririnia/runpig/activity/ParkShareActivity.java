/*
 * Collects the details for sharing a parking space and requires each field to be filled in. The
 * address, take-photo, select-image and confirm views all send clicks to onClick, which acts only
 * on confirm. On confirm, validateInput checks the address, start time, end time and price in that
 * order. Only when all four have text does the screen show a success toast and close itself.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.ToastUtil;

public class ParkShareActivity extends BaseActivity{
    TextView addressView;
    TextView startTimeView;
    TextView endTimeView;
    EditText priceEdit;

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(
                ParkShareActivity.this, R.layout.activity_parkshare, "共享车位",
                true, false, 0, null));

        addressView = (TextView) findViewById(R.id.address);
        addressView.setOnClickListener(this);
        startTimeView = (TextView) findViewById(R.id.share_start_time);
        endTimeView = (TextView) findViewById(R.id.share_end_time);
        priceEdit = (EditText) findViewById(R.id.price);
        findViewById(R.id.take_photo).setOnClickListener(this);
        findViewById(R.id.select_image).setOnClickListener(this);
        findViewById(R.id.confirm).setOnClickListener(this);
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

            case R.id.confirm:
                if(validateInput()){
                    ToastUtil.show(ParkShareActivity.this,"车位分享成功！");
                    finish();
                }
                break;
        }
    }

    /**
     * Stops at the first empty field and reports only that one. For example, with the address
     * filled and the start time empty, it shows the start-time toast and returns false.
     * TextUtils.isEmpty tests length only, so a field holding just spaces counts as filled.
     */
    boolean validateInput(){
        boolean result = false;
        if(TextUtils.isEmpty(addressView.getText().toString())){
            ToastUtil.show(ParkShareActivity.this,"请填写您的车位地址信息！");
        }else if(TextUtils.isEmpty(startTimeView.getText().toString())){
            ToastUtil.show(ParkShareActivity.this, "请填写您的开始分享时间！");
        }else if(TextUtils.isEmpty(endTimeView.getText().toString())){
            ToastUtil.show(ParkShareActivity.this,"请填写您的结束分享时间！");
        }else if(TextUtils.isEmpty(priceEdit.getText().toString())){
            ToastUtil.show(ParkShareActivity.this,"请填写您的车位分享价格！");
        }else{
            result = true;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
