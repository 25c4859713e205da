/*
 * Handles the booking reply on CarMessageActivity by storing the parsed order and its dealing id
 * and moving the primary button on to the deposit step.
 */
package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.model.Result_OrderCard;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /rent1/subscribe_car: the order is made; the primary button now pays the deposit. */
public class OrderCarTask extends BaseRequest {
    final CarMessageActivity owner;

    public OrderCarTask(Context context, CarMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        owner.orderResult = gson.fromJson(data, Result_OrderCard.class);
        owner.dealingId = owner.orderResult.getDealing_id();
        // actionState decides what the next primary-button press does, and the label is changed to
        // match it.
        owner.actionState = CarMessageActivity.ACTION_DEPOSIT;
        owner.primaryButton.setText("支付押金");
    }
}
