/*
 * Shows one rental car's details and prices for the order chosen earlier, and takes the order
 * through subscribing, paying and cancelling. initLayout binds the views and calls loadCarDetail,
 * which queries the car by Order_CarListActivity.selectedRentId together with the times and
 * delivery flags in Order_RunpigActivity.orderMessage. showCarDetail fills the screen from a
 * result, including two expandable fee groups whose totals are added up here. The order button
 * puts the rent id and an optional invoice id on orderRequest, then submitOrder sends it with
 * orderMessage. pay, cancelOrder and confirmPayment all dereference orderCard, so they need it set
 * from a subscribe result first.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.adapter.PriceListAdapter;
import com.pririnia.runpig.adapter.RequiredServicesAdapter;
import com.pririnia.runpig.customview.ExpandForScroll;
import com.pririnia.runpig.customview.ListViewForScrollView;
import com.pririnia.runpig.model.CarMsg_PriceItem;
import com.pririnia.runpig.model.Order_Address;
import com.pririnia.runpig.model.PaymentsObject;
import com.pririnia.runpig.model.RentCarDetailMessage;
import com.pririnia.runpig.model.Request_CancelOrder;
import com.pririnia.runpig.model.Request_OrderCar;
import com.pririnia.runpig.model.Result_OrderCard;
import com.pririnia.runpig.tools.DialogHelper;
import com.pririnia.runpig.tools.LayoutHelper;
import com.pririnia.runpig.tools.imagemanagae.BitmapUtils;
import com.pririnia.runpig.tools.imagemanagae.ImageDownloader;
import com.pririnia.runpig.tools.imagemanagae.ImageLoadCallback;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Order_CarMessageActivity extends BaseActivity implements ImageLoadCallback {

    /**
     * Static; on ordering, its id becomes the invoice id when the invoice box is checked, and
     * refreshAddress shows its address_detail on every resume.
     */
    public static Order_Address selectedAddress = new Order_Address();
    /**
     * pay, cancelOrder and confirmPayment dereference this, so each one needs it set beforehand.
     */
    Result_OrderCard orderCard;
    Request_OrderCar orderRequest;
    /**
     * onClick reads the rent id from this field; showCarDetail works on a parameter of the same
     * name, not on this field.
     */
    RentCarDetailMessage carDetail;
    String picUrl;
    TextView loadingText;
    ScrollView scrollView;
    TextView modelNameText;
    TextView priceText;
    TextView addressText;
    TextView dateText;
    TextView seatText;
    TextView passengerText;
    TextView displacementText;
    ListViewForScrollView priceList;
    ExpandForScroll requiredServices;
    ExpandForScroll otherCharges;
    View extrasRow;
    LinearLayout otherChargesContainer;
    View footerRow;
    CheckBox franchiseCheckBox;
    CheckBox invoiceCheckBox;
    RelativeLayout invoiceRow;
    RelativeLayout subscribeLayout;
    RelativeLayout cancelLayout;
    TextView addressDetailText;
    TextView statusText;
    boolean subscribing = false;
    /**
     * Decides the cancel reason ("1" when paid, "0" otherwise) and whether the payment button asks
     * to cancel or opens payment.
     */
    boolean paid = false;
    /**
     * Formats dates only, without time of day, in the device's default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Builds a fresh query on each call, so a retry always picks up the current rent id and order
     * times.
     */
    final void loadCarDetail() {
        RentCarDetailMessage params = new RentCarDetailMessage();
        params.init(this);
        params.setRent_id(Order_CarListActivity.selectedRentId);
        params.setStart_time(Order_RunpigActivity.orderMessage.getStart_time());
        params.setEnd_time(Order_RunpigActivity.orderMessage.getEnd_time());
        params.setIs_car_door(Order_RunpigActivity.orderMessage.isCarDoor());
        params.setIs_take_car(Order_RunpigActivity.orderMessage.isTakeCar());
        params.setIs_repay_car(Order_RunpigActivity.orderMessage.isRepayCar());
        new CarDetailRequest(this, this).
                request(Consts.old_domain + "/rent1/query_car", 0, params, false);
    }

    void bindViews() {
        modelNameText = (TextView) findViewById(R.id.order_carMessage_modelName);
        priceText = (TextView) findViewById(R.id.order_carMessage_price);
        addressText = (TextView) findViewById(R.id.order_carMessage_address);
        statusText = (TextView) findViewById(R.id.order_carMessage_status);
        dateText = (TextView) findViewById(R.id.order_carMessage_line);
        seatText = (TextView) findViewById(R.id.order_carMessage_seat);
        passengerText = (TextView) findViewById(R.id.order_carMessage_passenger);
        displacementText = (TextView) findViewById(R.id.order_carMessage_displacement);
        priceList = (ListViewForScrollView) findViewById(R.id.order_carMessage_priceList);
        requiredServices = (ExpandForScroll) findViewById(R.id.order_carMessage_requiredServices);
        extrasRow = findViewById(R.id.order_carMessage_extraServices);
        otherChargesContainer = (LinearLayout) findViewById(R.id.order_carMessage_otherCharges_container);
        otherCharges = (ExpandForScroll) findViewById(R.id.order_carMessage_otherCharges);
        footerRow = findViewById(R.id.order_carMessage_extraServices_bottom);
        franchiseCheckBox = (CheckBox) findViewById(R.id.order_carMessage_useFranchise);
        invoiceCheckBox = (CheckBox) findViewById(R.id.order_carMessage_invoice);
        invoiceRow = (RelativeLayout) findViewById(R.id.order_carMessage_invoice_row);
        invoiceCheckBox.setOnCheckedChangeListener(new InvoiceCheckListener(this));
        subscribeLayout = (RelativeLayout) findViewById(R.id.order_carMessage_subscribe_row);
        cancelLayout = (RelativeLayout) findViewById(R.id.order_carMessage_subscribed_row);
        findViewById(R.id.order_carMessage_orderButton).setOnClickListener(this);
        findViewById(R.id.order_carMessage_payment_button).setOnClickListener(this);
        findViewById(R.id.order_carMessage_cancel_button).setOnClickListener(this);
        findViewById(R.id.order_carMessage_address_detail).setOnClickListener(this);
    }

    @Override
    public void handleIntent(Intent i) {
    }

    @Override
    public void initLayout(Bundle instance) {

        setContentView(LayoutHelper.createTitleLayout(this, R.layout.order_car_message_activity, "车辆详情", true, false, 0, null));
        orderRequest = new Request_OrderCar();
        orderRequest.init(this);
        imageReceiver.setListener(this);
        loadingText = (TextView) findViewById(R.id.tv_loading);
        // Tapping the loading text retries the detail request through CarDetailRetryListener.
        loadingText.setOnClickListener(new CarDetailRetryListener(this));
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        bindViews();
        loadCarDetail();
        // Assigned only after the request is posted; setFormEnabled and refreshAddress both use
        // this field, while bindViews has already attached its click listener by id.
        addressDetailText = (TextView) findViewById(R.id.order_carMessage_address_detail);
    }

    void showCarDetail(RentCarDetailMessage carDetail) {
        modelNameText.setText(carDetail.getModel_name());

        // A charge_role of "2", "3" or "4" picks hour, day or month; any other value, null
        // included, falls through to year. For example, "3" labels the price "日租价".
        String unit = "2".equals(Order_RunpigActivity.orderMessage.getCharge_role()) ? "时" : "3".equals(Order_RunpigActivity.orderMessage.getCharge_role()) ? "日" :
                "4".equals(Order_RunpigActivity.orderMessage.getCharge_role()) ? "月" : "年";
        ((TextView) findViewById(R.id.order_carMessage_priceUnit)).setText(unit + "租价");
        priceText.setText("¥" + carDetail.getFir_price());
        String cityName = Order_RunpigActivity.takeCarCity.getCity_name();
        // Appends "市" unless the name already contains it, so "北京" becomes "北京市" while "北京市" stays
        // as it is.
        if (!cityName.contains("市")) {
            cityName = cityName + "市";
        }
        String address;
        // A non-empty home-delivery address labels the row as the delivery address and shows that
        // address; otherwise the row names the pickup store and shows the car's area name.
        if (!TextUtils.isEmpty(Order_RunpigActivity.orderMessage.getHomeDelivery_address_Show())) {
            ((TextView) findViewById(R.id.order_carMessage_addressLabel)).setText("送车地址：");
            address = cityName + " " + Order_RunpigActivity.orderMessage.getHomeDelivery_address_Show();
        } else {
            ((TextView) findViewById(R.id.order_carMessage_addressLabel)).setText("取车门店：");
            address = cityName + " " + carDetail.getArea_name();
        }
        addressText.setText(address);
        picUrl = carDetail.getPic_url();
        // Uses the cached bitmap when it is valid. Otherwise it downloads at screen width by
        // picture height, and onImageLoaded sets the picture once loaded.
        if (!TextUtils.isEmpty(picUrl)) {
            // A cached bitmap that passes BitmapUtils.isInvalid is shown at once. Otherwise the
            // picture is downloaded at screen width by the picture height, and onImageLoaded sets
            // it when it arrives.
            Bitmap pic = BitmapUtils.getCachedBitmap(this, picUrl, false);
            if (BitmapUtils.isInvalid(pic)) {
                ImageDownloader.download(this, picUrl, screenWidth,
                        getResources().getDimensionPixelOffset(R.dimen.order_carMessage_picture_height), false);
            } else {
                ImageView pictureImage = (ImageView) findViewById(R.id.order_carMessage_picture);
                pictureImage.setImageBitmap(pic);
            }
        }
        dateText.setText(carDetail.getCar_date());
        seatText.setText(carDetail.getCar_riage() + "车");
        passengerText.setText(carDetail.getPassenger_no() + "个座位");
        displacementText.setText(carDetail.getCar_displacement() + carDetail.getCar_gear() + "挡");
        // Start and end times are in seconds; appending "000" turns them into milliseconds for
        // Date, so "86400" becomes 86400000 ms. A time that is not numeric makes Long.parseLong
        // throw.
        String timeSpan = String.format("%1$s 至 %2$s",
                dateFormat.format(new Date(Long.parseLong(Order_RunpigActivity.orderMessage.getStart_time() + "000"))),
                dateFormat.format(new Date(Long.parseLong(Order_RunpigActivity.orderMessage.getEnd_time() + "000"))));
        ((TextView) findViewById(R.id.order_runPig_timeSpan)).setText(timeSpan);

        List<CarMsg_PriceItem> priceItems = new ArrayList<CarMsg_PriceItem>();
        priceItems.add(new CarMsg_PriceItem("押金", carDetail.getDeposit(), null));
        priceItems.add(new CarMsg_PriceItem("违约金", carDetail.getForfeit(), null));
        // Only the rent fee row carries a numeric price, parsed from fir_price with BigDecimal,
        // which throws if the text is not a number.
        priceItems.add(new CarMsg_PriceItem("租赁费", carDetail.getRent_amount(), new BigDecimal(carDetail.getFir_price())));
        PriceListAdapter priceAdapter = new PriceListAdapter(this, priceItems);
        priceList.setAdapter(priceAdapter);
        showRequiredServices(carDetail);
        // The franchise fee is shown as a single unit ("¥X x1=" and "¥X"); FranchiseCheckListener
        // gets carDetail for its own handling when the box changes.
        String moneyText = carDetail.getFranchise_services();
        ((TextView) findViewById(R.id.order_carMessage_extraAmount)).setText("¥" + moneyText + "x1=");
        ((TextView) findViewById(R.id.order_carMessage_extraPrice)).setText("¥" + moneyText);
        CheckBox useFranchiseCheckBox = (CheckBox) findViewById(R.id.order_carMessage_useFranchise);
        useFranchiseCheckBox.setOnCheckedChangeListener(new FranchiseCheckListener(this, carDetail));
        showOtherCharges(carDetail);
        // The total shown is the server's sum_price, not a sum of the rows above it.
        moneyText = carDetail.getSum_price();
        ((TextView) findViewById(R.id.order_carMessage_total)).setText("¥" + moneyText);
        // The loading text gives way to the content only after every field has been filled in.
        loadingText.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    void confirmCancel(String message) {
        DialogHelper.showConfirmDialog(this, message, "放弃操作", "确认取消", new CancelDialogCallback(this));
    }

    /**
     * The franchise box, invoice box and address text are always switched together, so the user
     * cannot edit any of them while the others are locked.
     */
    void setFormEnabled(boolean formEnabled) {
        if (formEnabled) {
            franchiseCheckBox.setClickable(true);
            invoiceCheckBox.setClickable(true);
            addressDetailText.setClickable(true);
        } else {
            franchiseCheckBox.setClickable(false);
            invoiceCheckBox.setClickable(false);
            addressDetailText.setClickable(false);
        }
    }

    /**
     * An empty address_detail leaves the current text in place instead of blanking it.
     */
    void refreshAddress() {
        if (!TextUtils.isEmpty(selectedAddress.getAddress_detail())) {
            addressDetailText.setText(selectedAddress.getAddress_detail());
        }
    }

    /**
     * Builds one group, "必选服务费", with three child rows; the poundage row shows the raw value,
     * while the scratch and insurance rows show "¥Nx1".
     */
    void showRequiredServices(RentCarDetailMessage carDetail) {
        List<CarMsg_PriceItem> subItems = new ArrayList<CarMsg_PriceItem>();
        subItems.add(new CarMsg_PriceItem("手续费", carDetail.getPoundage(), null));
        subItems.add(new CarMsg_PriceItem("划痕费", String.format("¥%1$sx1", carDetail.getScratch_risk()),
                carDetail.getScratch_risk(), "客户获得轻微划伤免赔，免赔500元以内的划伤"));
        subItems.add(new CarMsg_PriceItem("基本保险费", String.format("¥%1$sx1", carDetail.getPremium_price()),
                carDetail.getPremium_price(), "客户只需承担1500元以内的车辆损失"));

        List<CarMsg_PriceItem> priceItems = new ArrayList<CarMsg_PriceItem>();
        // Adds up only the fees that are not empty; for example, poundage "10", scratch "20" and
        // an empty premium give 30. The currency format uses the default locale, and the replace
        // swaps a full-width yen sign, if the format produces one, for "¥".
        BigDecimal total = new BigDecimal(0);
        if (!TextUtils.isEmpty(carDetail.getPoundage())) {
            total = total.add(new BigDecimal(carDetail.getPoundage()));
        }
        if (!TextUtils.isEmpty(carDetail.getScratch_risk())) {
            total = total.add(new BigDecimal(carDetail.getScratch_risk()));
        }
        if (!TextUtils.isEmpty(carDetail.getPremium_price())) {
            total = total.add(new BigDecimal(carDetail.getPremium_price()));
        }
        priceItems.add(new CarMsg_PriceItem("必选服务费", "合计",
                NumberFormat.getCurrencyInstance().format(total).replace("￥", "¥"), subItems));
        RequiredServicesAdapter adapter = new RequiredServicesAdapter(this, priceItems);
        requiredServices.setAdapter(adapter);
        // Separate instances of the same listener class handle collapse and expand, so both events
        // get the same handling.
        requiredServices.setOnGroupCollapseListener(new ExpandToggleListener(this));
        requiredServices.setOnGroupExpandListener(new ExpandToggleListener(this));
    }

    /**
     * Dereferences orderCard, so it is only reachable after a subscribe. The amount paid is the
     * order's own sum_money, which includes the franchise service when it was chosen.
     */
    void pay(String payType) {
        PaymentsObject params = new PaymentsObject();
        params.init(this);
        params.setDealing_id(orderCard.getDealing_id());
        params.setPay_type(payType);
        params.setDealing_type("9");
        params.setPay_amount(orderCard.getSum_money());
        // payType goes both into the request body and to PaymentRequest.
        new PaymentRequest(this, this, payType).
                request(Consts.old_domain + "/account/pay_dealing", 0, params, false);
    }

    @Override
    public void onAfterResume() {
        refreshAddress();
    }

    /**
     * Each extra fee counts only when its amount is not empty and its flag is set: home delivery
     * and return pickup read Order_RunpigActivity's static booleans, and one-way return reads
     * orderMessage. For example, car_door "50" with home delivery checked plus take_car "30"
     * without its flag gives one row and a total of 50.
     */
    void showOtherCharges(RentCarDetailMessage carDetail) {
        List<CarMsg_PriceItem> subItems = new ArrayList<CarMsg_PriceItem>();
        BigDecimal total = new BigDecimal(0);
        String moneyText = carDetail.getCar_door();
        if (!TextUtils.isEmpty(moneyText) && Order_RunpigActivity.homeDeliveryChecked) {
            subItems.add(new CarMsg_PriceItem("送车上门", moneyText, null));
            total = total.add(new BigDecimal(moneyText));
        }
        moneyText = carDetail.getTake_car();
        if (!TextUtils.isEmpty(moneyText) && Order_RunpigActivity.returnDeliveryChecked) {
            subItems.add(new CarMsg_PriceItem("上门取车", moneyText, null));
            total = total.add(new BigDecimal(moneyText));
        }
        moneyText = carDetail.getRepay_car();
        if (!TextUtils.isEmpty(moneyText) && Order_RunpigActivity.orderMessage.isRepayCarFlag()) {
            subItems.add(new CarMsg_PriceItem("异地还车", moneyText, null));
            total = total.add(new BigDecimal(moneyText));
        }

        // With no qualifying fees, no adapter is set and the container's visibility is left
        // unchanged.
        if (subItems.size() > 0) {
            List<CarMsg_PriceItem> priceItems = new ArrayList<CarMsg_PriceItem>();
            priceItems.add(new CarMsg_PriceItem("其他费用", "合计",
                    NumberFormat.getCurrencyInstance().format(total).replace("￥", "¥"), subItems));
            RequiredServicesAdapter adapter = new RequiredServicesAdapter(this, priceItems);
            otherCharges.setAdapter(adapter);
            otherCharges.setOnGroupCollapseListener(new ExpandToggleListener(this));
            otherCharges.setOnGroupExpandListener(new ExpandToggleListener(this));
            otherChargesContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onImageLoaded(String s) {
        // Only the detail picture's URL triggers an update, and the bitmap is read back from the
        // cache rather than taken from the callback.
        if (!TextUtils.isEmpty(picUrl) && picUrl.equals(s)) {
            ImageView pictureImage = (ImageView) findViewById(R.id.order_carMessage_picture);
            pictureImage.setImageBitmap(BitmapUtils.getCachedBitmap(this, picUrl, false));
        }
    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onBeforeDestroy() {

    }

    void submitOrder() {
        // orderMessage is copied into orderRequest at submit time, after onClick has set the rent
        // id and the optional invoice id.
        orderRequest.setData(Order_RunpigActivity.orderMessage);
        new SubscribeRequest(this, this).
                request(Consts.old_domain + "/rent1/subscribe_car", 0, orderRequest, false);
    }

    /**
     * Shows the subscribe row, hides the cancel row and unlocks the form.
     */
    void showSubscribed() {
        subscribeLayout.setVisibility(View.VISIBLE);
        cancelLayout.setVisibility(View.GONE);
        setFormEnabled(true);
    }

    /**
     * Does the reverse of showSubscribed: it shows the cancel row and payment button, locks the
     * form, and opens the pay dialog straight away, which needs orderCard to be set.
     */
    void showSubscribing() {
        subscribeLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.order_carMessage_payment_button).setVisibility(View.VISIBLE);
        setFormEnabled(false);
        confirmPayment();
    }

    void cancelOrder() {
        Request_CancelOrder params = new Request_CancelOrder();
        params.init(this);
        // The reason id comes only from paid: "1" after payment, "0" before.
        params.setReason_id(paid ? "1" : "0");
        params.setDealing_id(orderCard.getDealing_id());
        new CancelOrderRequest(this, this).
                request(Consts.old_domain + "/rent1/cancel_subscribe", 0, params, false);
    }

    void confirmPayment() {
        // The dialog shows the order's own sum_money, and PayDialogCallback handles the choice the
        // user makes.
        DialogHelper.showPayTypeDialog(this, orderCard.getSum_money(), new PayDialogCallback(this));
    }

    /**
     * Relabels the payment button "取消预约" but does not change its click handling, which still goes
     * by paid.
     */
    void showSubscribeState() {
        statusText.setText("正在预约");
        findViewById(R.id.order_carMessage_cancel_button).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.order_carMessage_payment_button)).setText("取消预约");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_carMessage_address_detail:
                startActivity(new Intent(this, Order_AddressListActivity.class));
                break;
            case R.id.order_carMessage_orderButton:
                // The invoice id is set only when the address has an id and the invoice box is
                // checked; it is never cleared, so a value set on an earlier tap stays on
                // orderRequest.
                if (!TextUtils.isEmpty(selectedAddress.getId()) && invoiceCheckBox.isChecked()) {
                    orderRequest.setInvoice_id(selectedAddress.getId());
                }
                orderRequest.setRent_id(carDetail.getRent_id());
                // Submits only when isTermsComplete passes for this activity.
                if (orderRequest.isTermsComplete(this)) {
                    submitOrder();
                }
                break;
            case R.id.order_carMessage_cancel_button:
                confirmCancel("取消订单？");
                break;
            case R.id.order_carMessage_payment_button:
                // After payment, the button asks for confirmation to cancel the subscription;
                // before payment, it opens the pay dialog.
                if (paid) {
                    confirmCancel("订单已付款，是否取消预约？");
                } else {
                    confirmPayment();
                }
                break;
        }
    }
}
