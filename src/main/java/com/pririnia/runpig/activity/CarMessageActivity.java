/*
 * Shows one rental car's details and drives its order flow. The car id ("Extra_CarID") and the
 * search ("ExtraObjectStr") come from the list screen; the search's start and end times give the
 * rental duration, shown in the unit picked by its charge role, and the car details are then
 * requested from query_car. The primary button acts on actionState (order, pay deposit or cancel),
 * while the secondary button always tries to cancel. submitOrder needs carDetail, cancelOrder
 * needs orderResult, and payDeposit needs carDetail and dealingId, so these must be filled before
 * the matching button is pressed.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.DateDifference;
import com.pririnia.runpig.model.PaymentsObject;
import com.pririnia.runpig.model.RentCarDetailMessage;
import com.pririnia.runpig.model.Request_CancelOrder;
import com.pririnia.runpig.model.Request_GetRentCarList;
import com.pririnia.runpig.model.Request_OrderCar;
import com.pririnia.runpig.model.Result_OrderCard;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.http.BaseRequest;

/**
 * 车辆详情Activity——租车=>车辆详情
 */
public class CarMessageActivity extends BaseActivity {

    /* 品牌 */
    TextView brandText;
    /* 型号 */
    TextView modelText;
    /* 车牌 */
    TextView plateText;
    /* 座位 */
    TextView seatsText;
    /* 颜色 */
    TextView colorText;
    /* 燃油 */
    TextView fuelText;
    /* 变速箱 */
    TextView gearboxText;
    /* 租赁类型 */
    TextView rentalTypeText;
    /* 租赁时长 */
    private TextView durationText;
    /* 选择取车时间 */
    TextView pickupTimeText;
    /* 选择还车时间 */
    TextView returnTimeText;
    /* 租车费用 */
    TextView priceText;
    /* 应付押金 */
    TextView depositText;
    /* 取消 */
    Button secondaryButton;
    /* 下单/支付 */
    Button primaryButton;

    /* 车辆ID */
    String rentId;
    /* 请求参数 */
    Request_GetRentCarList rentCarRequest;
    /* 车辆详细 */
    RentCarDetailMessage carDetail;
    /* 选择的总天数 */
    int totalDays = 0;
    /* 订单对象 */
    Result_OrderCard orderResult;
    /* 支付参数 */
    String dealingId;

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_car_detail,
                "车辆详情", true, false, 0, null));

        rentId = getIntent().getStringExtra("Extra_CarID");
        rentCarRequest = (Request_GetRentCarList) getIntent()
                .getSerializableExtra("ExtraObjectStr");

        brandText = (TextView) findViewById(R.id.brand_view);
        modelText = (TextView) findViewById(R.id.car_model_view);

        seatsText = (TextView) findViewById(R.id.car_seat_view);
        colorText = (TextView) findViewById(R.id.car_color_view);

        plateText = (TextView) findViewById(R.id.car_plate_view);
        fuelText = (TextView) findViewById(R.id.car_fuel_view);

        gearboxText = (TextView) findViewById(R.id.car_gearbox_view);

        durationText = (TextView) findViewById(R.id.rent_duration_view);
        rentalTypeText = (TextView) findViewById(R.id.rent_type_view);

        pickupTimeText = (TextView) findViewById(R.id.rent_time_view);
        returnTimeText = (TextView) findViewById(R.id.return_time_view);

        priceText = (TextView) findViewById(R.id.rent_total_view);
        depositText = (TextView) findViewById(R.id.rent_due_view);

        // Without a search object the duration text and totalDays keep their defaults.
        if (rentCarRequest != null) {
            /* 计算取还车时间差，租赁时长 */
            DateDifference difference = new DateDifference();
            // Times arrive as second counts in strings; multiplying by 1000 gives milliseconds, so
            // "3600" becomes 3600000. A null or non-numeric string makes Long.parseLong throw.
            difference.setStartDate(Long.parseLong(rentCarRequest.getStart_time()) * 1000);
            difference.setEndDate(Long.parseLong(rentCarRequest.getEnd_time()) * 1000);

            String durationStr = "--";
            String charge_role = rentCarRequest.getCharge_role();
            // Charge role "2" shows hours, "3" days and "4" months; any other value, null
            // included, falls through to years.
            if ("2".equals(charge_role)) {
                durationStr = difference.getDifference_Hour();
            } else if ("3".equals(charge_role)) {
                durationStr = difference.getDifference_Day();

            } else if ("4".equals(charge_role)) {
                durationStr = difference.getDifference_Month();
            } else {
                durationStr = difference.getDifference_Year();
            }
            durationText.setText(durationStr);

            // totalDays is taken from the same difference, whichever unit was displayed.
            totalDays = difference.getTotalDay();
        }

        primaryButton = (Button) findViewById(R.id.btn_primary);
        primaryButton.setOnClickListener(this);

        secondaryButton = (Button) findViewById(R.id.btn_secondary);
        secondaryButton.setOnClickListener(this);

        loadCarDetail();
    }

    @Override
    public void onAfterResume() {

    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void handleIntent(Intent intent) {

    }


    /**
     * 加载车辆相关信息
     */
    private void loadCarDetail() {
        // The detail request is sent only when both a car id and a search object exist; otherwise
        // the views keep their layout text.
        if (!TextUtils.isEmpty(rentId) && rentCarRequest != null) {
            RentCarDetailMessage detailRequest = new RentCarDetailMessage();
            detailRequest.init(this);
            detailRequest.setRent_id(rentId);
            // The same start and end times used for the duration are sent, so the details match
            // the displayed period.
            detailRequest.setStart_time(rentCarRequest.getStart_time());
            detailRequest.setEnd_time(rentCarRequest.getEnd_time());

            new CarDetailTask(this, this).request(Consts.old_domain + "/rent1/query_car", BaseRequest.FORM,
                    detailRequest, false);
        }
    }

    /**
     * 获取信息失败怎么显示
     */
    String textOrFailure(String text) {
        // Empty text, null and the literal string "null" all turn into the failure message "获取失败".
        if (TextUtils.isEmpty(text) || "null".equals(text)) {
            text = "获取失败";
        }
        return text;
    }

    /**
     * 下单
     */
    void submitOrder() {
        // Does nothing until the car details have been stored in carDetail.
        if (rentCarRequest != null && carDetail != null) {
            Request_OrderCar orderRequest = new Request_OrderCar();
            orderRequest.init(this);
            orderRequest.setRent_id(carDetail.getRent_id());
            // The return store comes from the search, while the car id comes from the loaded
            // details rather than the intent extra.
            orderRequest.setReturn_area_id(rentCarRequest.getReturn_area_id());
            orderRequest.setStart_time(rentCarRequest.getStart_time());
            orderRequest.setEnd_time(rentCarRequest.getEnd_time());

            /* 网络请求 */
            new OrderCarTask(this, this).request(Consts.old_domain + "/rent1/subscribe_car", BaseRequest.FORM,
                    orderRequest, false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_primary: {

                // The three checks compare against distinct constants, so at most one action runs
                // per tap.
                if (actionState == ACTION_ORDER) {
                    /* 下单 */
                    submitOrder();
                }
                if (actionState == ACTION_DEPOSIT) {
                    /* 支付押金 */
                    payDeposit();
                }

                if (actionState == ACTION_CANCEL) {
                    /* 取消订单 */
                    cancelOrder();
                }
                break;
            }
            case R.id.btn_secondary: {
                /* 取消订单 */
                cancelOrder();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Starts at ACTION_ORDER, so until it changes the primary button places an order.
     */
    int actionState = ACTION_ORDER;

    final static int ACTION_ORDER = 0;
    final static int ACTION_DEPOSIT = 1;
    final static int ACTION_CANCEL = 2;

    /**
     * 取消订单
     */
    void cancelOrder() {
        Request_CancelOrder request = new Request_CancelOrder();
        request.init(this);
        // Nothing to cancel before an order exists.
        if (orderResult == null) return;
        // The cancel request names the order by the dealing id from the stored order result.
        request.setDealing_id(orderResult.getDealing_id());
        new CancelOrderTask(this, this).request(Consts.old_domain + "/rent1/cancel_subscribe", BaseRequest.FORM,
                request, false);
    }


    /**
     * 支付押金
     */
    void payDeposit() {
        PaymentsObject object = new PaymentsObject();
        object.init(this);
        // The dealing id here comes from the dealingId field, not from orderResult.
        object.setDealing_id(dealingId);
        object.setPay_type("1");
        object.setDealing_type("9");
        // The amount is the car's sum price, so carDetail must be set before this runs.
        object.setPay_amount(carDetail.getSum_price());

		/* 网络请求 */
        new PayDepositTask(this, this).request(Consts.old_domain + "/account/pay_dealing", BaseRequest.FORM,
                object, false);
    }
}
