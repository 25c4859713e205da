/*
 * On confirm, checks that a spot is chosen and a fix exists, then packs the spot and the route's
 * start and end into one Bundle for PayParkActivity.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.pririnia.runpig.tools.ToastUtil;

/** Confirms the chosen spot: the fee screen gets its name, price, hours and the route ends. */
public class ParkConfirmClickListener implements View.OnClickListener {
    final Map_ChoiceParkActivity activity;

    public ParkConfirmClickListener(Map_ChoiceParkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both the chosen spot and the current location are needed; missing either shows the same
        // choose-a-spot toast.
        if (activity.selectedPlace == null || activity.location == null) {
            ToastUtil.show(activity, "请选择车位！");
            return;
        }
        Bundle b = new Bundle();
        b.putInt("Extra_ParkTime", activity.parkTime);
        b.putString("Extra_ParkName", activity.selectedPlace.getPark_name());
        b.putInt("Extra_ParkPeice", activity.selectedPlace.getPark_price());
        // The start is the device's latest fix, not the spot; the end is the spot's own LatLng.
        b.putParcelable("Extra_StartLaylng", new LatLng(activity.location.getLatitude(), activity.location.getLongitude()));
        b.putParcelable("Extra_End", activity.selectedPlace.getLatLng());
        // The whole Bundle travels as the single extra "Extra_bundle", so the fee screen must
        // unwrap it first and read its keys letter for letter, including "Extra_ParkPeice".
        activity.startActivity(new Intent(activity, PayParkActivity.class).putExtra("Extra_bundle", b));
    }
}
