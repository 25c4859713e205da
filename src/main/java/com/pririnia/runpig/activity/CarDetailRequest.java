/*
 * Callback for the car detail fetch on the booking screen. Success keeps the parsed detail on the
 * owner and renders it; failure turns the loading text into a tap-to-retry hint.
 */
package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.model.RentCarDetailMessage;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /rent1/query_car: the car's detail and prices for the booking's period fill the screen. */
public class CarDetailRequest extends BaseRequest {
    final Order_CarMessageActivity owner;

    public CarDetailRequest(Context context, Order_CarMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        // carDetail becomes non-null here, and CarDetailRetryListener checks that to skip another
        // load.
        owner.carDetail = gson.fromJson(data, RentCarDetailMessage.class);
        owner.showCarDetail(owner.carDetail);
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        owner.loadingText.setText("数据获取失败，点击进行刷新！");
    }
}
