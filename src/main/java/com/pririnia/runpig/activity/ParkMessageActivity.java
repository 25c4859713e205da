/*
 * Shows the charge order that ParkFragment left in its static selectedOrder field and lets the
 * user act on it. initLayout copies that order, sets the status label and the button texts from
 * the order's status code, then fills in the name, dates and amount. onClick sends each button
 * press through the same status string. For an unpaid order the pay button posts a payment through
 * PayDealingTask, and the cancel button opens a custom cancel dialog. For an order that is
 * charging, the cancel button opens an early pickup dialog. Both requests go as forms to the old
 * domain.
 */
package com.pririnia.runpig.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.customview.DialogBuilder;
import com.pririnia.runpig.fragment.ParkFragment;
import com.pririnia.runpig.model.DateDifference;
import com.pririnia.runpig.model.PaymentsObject;
import com.pririnia.runpig.model.Result_ChargeOrderList;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class ParkMessageActivity extends BaseActivity {
    private TextView titleView;
    private TextView subtitleView;
    private TextView areaNameView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView sumMoneyView;
    TextView statusView;


    Button payButton;
    Button cancelButton;

    /**
     * Holds the object that ParkFragment.selectedOrder pointed to when initLayout ran.
     * fillOrderInfo reads this field. payOrder and cancelSubscribe read the static field again, so
     * they use whatever order is selected when they run.
     */
    public Result_ChargeOrderList order;

    DateDifference dateDifference;

    /**
     * Order status kept as a string and compared with "0" through "4". Any other value leaves the
     * layout's default texts, keeps both buttons visible, and makes both buttons do nothing.
     */
    String status;

    @Override
    public void onBeforeDestroy() {
    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(ParkMessageActivity.this, R.layout.activity_parkmessage, "订单详情", true, false, 0, null));

        // The order arrives through a static field, not the intent, so ParkFragment must set
        // selectedOrder before this activity starts. A null order throws at the getStatus call
        // below.
        order =  ParkFragment.selectedOrder;

        status = order.getStatus();

        titleView = (TextView) findViewById(R.id.title_text);
        subtitleView = (TextView) findViewById(R.id.subtitle_text);
        areaNameView = (TextView) findViewById(R.id.area_name);
        startTimeView = (TextView) findViewById(R.id.start_time);
        endTimeView = (TextView) findViewById(R.id.end_time);
        sumMoneyView = (TextView) findViewById(R.id.sum_money);
        statusView = (TextView) findViewById(R.id.status);
        payButton = (Button) findViewById(R.id.action_submit);
        cancelButton = (Button) findViewById(R.id.cancel);

        dateDifference = new DateDifference();

        // Status 0 is unpaid and offers cancel or pay. Status 1 offers early pickup or continue
        // charging. Statuses 2, 3 and 4 hide the cancel button and offer charging again.
        if(status.equals("0")){
            statusView.setText("未付款");
            cancelButton.setText("取消订单");
            payButton.setText("立即付款");
        }else if(status.equals("1")){
            statusView.setText("正在充电");
            cancelButton.setText("提前取车");
            payButton.setText("继续充电");
        }else if(status.equals("2")){
            statusView.setText("交易成功");
            cancelButton.setVisibility(View.GONE);
            payButton.setText("再次充电");
        }else if(status.equals("3")){
            statusView.setText("订单取消");
            cancelButton.setVisibility(View.GONE);
            payButton.setText("再次充电");
        }else if(status.equals("4")){
            statusView.setText("交易成功");
            cancelButton.setVisibility(View.GONE);
            payButton.setText("再次充电");
        }

        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        fillOrderInfo();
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
        // For status 0 the pay button pays and the cancel button opens the cancel dialog. For
        // status 1 only the cancel button acts, opening the early pickup dialog. Every other
        // status and button pair does nothing.
        switch(v.getId()){
            case R.id.action_submit:
                if(status.equals("0")){
                    payOrder();
                }else if(status.equals("1")){
                }else if(status.equals("2")){
                }else if(status.equals("3")){
                }else if(status.equals("4")){
                }
                break;
            case R.id.cancel:
                if(status.equals("0")){
                    showCancelDialog();
                }else if(status.equals("1")){
                    showEarlyPickupDialog();
                }
                break;
        }
    }

    private void fillOrderInfo(){
        titleView.setText(order.getArea_name());
        areaNameView.setText(order.getArea_name());
        // The pattern holds only year, month and day, so the time of day is dropped. Formatting
        // uses the device's default time zone.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd ");
        // Order times are Unix seconds held as strings and scaled to milliseconds, so "60" becomes
        // 60000 ms. A null or non-numeric string makes Long.parseLong throw, which aborts
        // initLayout.
        Date startTime = new Date(Long.parseLong(order.getStart_time())*1000);//first date
        startTimeView.setText(sdf.format(startTime));
        Date endTime = new Date(Long.parseLong(order.getEnd_time())*1000);
        endTimeView.setText(sdf.format(endTime));
        sumMoneyView.setText(order.getSum_money());
    }

    private void showEarlyPickupDialog(){
        DialogBuilder builder = new DialogBuilder(ParkMessageActivity.this);
        builder.setMessage("提前取车成功，请在规定的时间内取回。");
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new ConfirmPickupListener(this));
        builder.setNegativeButton(null, new DismissPickupListener(this));
        builder.create().show();
    }

    private void showCancelDialog(){
        // Built directly with a style, unlike the DialogBuilder prompt used for early pickup. Both
        // listeners receive this dialog instance along with the activity.
        Dialog dlg = new Dialog(ParkMessageActivity.this, R.style.dialog_style);

        LayoutInflater inflater = LayoutInflater.from(ParkMessageActivity.this);
        // Inflating with a null parent means the root's XML layout parameters are not resolved
        // against a parent before setContentView.
        View v = inflater.inflate(R.layout.dialog_cancel_overtime, null);
        // 加载dialog布局
        dlg.setContentView(v);
        View close = v.findViewById(R.id.close);
        View submit = v.findViewById(R.id.action_submit);

        close.setOnClickListener(new CloseDialogListener(this,dlg));
        submit.setOnClickListener(new ConfirmCancelListener(this,dlg));

        dlg.show();
    }

    /**
     * Pays the selected order's full sum_money, passed on unchanged as the amount. The pay and
     * dealing types are sent as fixed strings.
     */
    void payOrder(){
        PaymentsObject paymentsObject = new PaymentsObject();
        paymentsObject.init(ParkMessageActivity.this);
        paymentsObject.setDealing_id(ParkFragment.selectedOrder.getDealing_id());
        paymentsObject.setPay_type("1");
        paymentsObject.setDealing_type("9");
        paymentsObject.setPay_amount(ParkFragment.selectedOrder.getSum_money());

        PayDealingTask task = new PayDealingTask(ParkMessageActivity.this, this);
        task.request(Consts.old_domain + "/account/pay_dealing", BaseRequest.FORM,paymentsObject,false);
    }

    /**
     * Sends only the order's dealing id, wrapped in a fresh Result_ChargeOrderList initialised
     * with this context, to the cancel_subscribe endpoint.
     */
    void cancelSubscribe(){
        Result_ChargeOrderList result = new Result_ChargeOrderList();
        result.init(ParkMessageActivity.this);
        result.setDealing_id(ParkFragment.selectedOrder.getDealing_id());
        CancelSubscribeTask task = new CancelSubscribeTask(ParkMessageActivity.this, this);
        task.request(Consts.old_domain + "/charge/cancel_subscribe",BaseRequest.FORM,result,false);
    }


}
