/*
 * Callback for the car detail fetch on the order detail screen. It parses the reply, keeps it as
 * carDetail and fills each text view, passing car fields through textOrFailure and deriving the
 * rental type and times from the owner's rentCarRequest.
 */
package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.model.RentCarDetailMessage;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

/** /rent1/query_car: the car's detail and price fill the screen (missing values read 获取失败). */
public class CarDetailTask extends BaseRequest {
    final CarMessageActivity owner;

    public CarDetailTask(Context context, CarMessageActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        RentCarDetailMessage d = gson.fromJson(data, RentCarDetailMessage.class);
        owner.carDetail = d;
        owner.brandText.setText(owner.textOrFailure(d.getManufacture()));
        owner.modelText.setText(owner.textOrFailure(d.getModel_name()));
        owner.plateText.setText(owner.textOrFailure(d.getCar_no()));
        owner.seatsText.setText(owner.textOrFailure(d.getPassenger_no()));
        owner.colorText.setText(owner.textOrFailure(d.getColor()));
        owner.fuelText.setText(owner.textOrFailure(d.getTank_capcity()));
        owner.gearboxText.setText(owner.textOrFailure(d.getCar_gear()));
        // charge_role "2" shows 时租, "4" shows 月租 and "5" shows 年租; any other value, including
        // null, falls through to 日租.
        String role = owner.rentCarRequest.getCharge_role();
        owner.rentalTypeText.setText("2".equals(role) ? "时租" : "4".equals(role) ? "月租" : "5".equals(role) ? "年租" : "日租");
        // Without an explicit zone or locale, SimpleDateFormat uses the device defaults.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // start_time is in seconds and is multiplied by 1000 for Date's milliseconds, so "60"
        // becomes 60000 ms after the epoch. A null or non-numeric value makes parseLong throw.
        owner.pickupTimeText.setText(format.format(new Date(Long.parseLong(owner.rentCarRequest.getStart_time()) * 1000)));
        owner.returnTimeText.setText(format.format(new Date(Long.parseLong(owner.rentCarRequest.getEnd_time()) * 1000)));
        owner.priceText.setText(owner.textOrFailure(d.getSum_price()));
        owner.depositText.setText(owner.textOrFailure(d.getDeposit()));
    }
}
