package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.model.Result_OrderCard;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /rent1/subscribe_car: the order is made; the screen shows it and asks for payment. */
public class SubscribeRequest extends BaseRequest {
    final Order_CarMessageActivity owner;

    public SubscribeRequest(Context context, Order_CarMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        owner.orderCard = gson.fromJson(data, Result_OrderCard.class);
        owner.showSubscribing();
    }
}
