/*
 * Turns the time picked in a DateTimeDialog into a renewal request for the car held in
 * CarrentalFragment.selectedCar and sends it through RenewOrderRequest as a form post.
 */
package com.pririnia.runpig.activity;

import android.app.Activity;
import com.pririnia.runpig.datetimedialog.DateTimeDialog;
import com.pririnia.runpig.fragment.CarrentalFragment;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.Result_GetOrderCarList;
import com.pririnia.runpig.tools.http.BaseRequest;

/**
 * The new return time of a running rental: asks /rent1/renew_subscribe to extend the order to it
 * (end_time in seconds).
 */
public class DateSelectCallback implements DateTimeDialog.OnDateTimeSetListener {
    final Activity activity;

    public DateSelectCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(long millis) {
        Result_GetOrderCarList renew = new Result_GetOrderCarList();
        renew.init(activity);
        // selectedCar must already be set when the dialog returns, or this line throws
        // NullPointerException.
        renew.setDealing_id(CarrentalFragment.selectedCar.getDealing_id());
        // Milliseconds become whole seconds by integer division, e.g. 1700000000999 ms sends
        // "1700000000".
        renew.setEnd_time(String.valueOf(millis / 1000));
        new RenewOrderRequest(activity, activity).request(Consts.old_domain + "/rent1/renew_subscribe", BaseRequest.FORM, renew, false);
    }
}
