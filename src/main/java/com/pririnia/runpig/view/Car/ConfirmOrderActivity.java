/*
 * Shows the confirmation screen for a car rental order built from intent extras: the car type as
 * JSON, pickup and return details, rent type and company. It renders the order summary and
 * requests the fee breakdown by POST. When the fees arrive they are kept in dataFee and shown.
 * getTotalMoney sums those fees using the two switch flags and a store comparison, and each switch
 * recomputes the total on click. Dates, weekdays and rental length are computed locally, and the
 * submit button hands the request parameters and current total to PayActivity.
 */
package com.pririnia.runpig.view.Car;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.BitmapCache;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.CarTypeModel;
import com.pririnia.runpig.model.OrderFeeModel;
import com.pririnia.runpig.model.OrderModel;
import com.pririnia.runpig.model.RentCarInfo;
import com.pririnia.runpig.model.RentCarResult;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Common.Common;
import com.pririnia.runpig.view.Common.PayActivity;
import com.pririnia.runpig.view.Common.SwitchView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ConfirmOrderActivity extends BaseActivity {

    //提交订单按钮
    private Button submit_order_bt;
    //合伙险
    private TextView fee_hhx;
    //现金
    private TextView fee_cash;
    //规则金额
    private TextView fee_rules_money;
    //基本保险费
    private TextView fee_jbbxf;
    //手续费
    private TextView fee_sxf;
    //不计免赔险
    private TextView fee_bjmpx;
    //租金
    private TextView fee_rent_money;
    //合计费用
    private TextView total_money;
    //手续费与基本保险费之和
    private TextView fee_bxfwf;
    //异地还车费
    private TextView fee_ydhcf;
    //取车时间
    private TextView get_car_time;
    //还车时间
    private TextView return_car_time;
    //取车日期
    private TextView get_car_day;
    //还车日期
    private TextView return_car_day;
    //租车天\小时\月
    private TextView rent_day;
    private TextView rent_type;
    //取车\还车 类型 文字
    private TextView get_type_text;
    private TextView return_type_text;
    //取车\还车 类型 值
    private TextView get_type_value;
    private TextView return_type_value;
    //取车\还车 详情
    private TextView get_car_info;
    private TextView return_car_info;
    //取租车时间右侧箭头
    private View icon_time_arrow;
    //图片加载
    private final ImageLoader imageLoader = new ImageLoader(GsonRequest.getRequestQueue(_context), new BitmapCache());
    //不计免赔险和合伙险开关
    private SwitchView fee_bjmpfw_switch, fee_hhx_switch;
    //是否选择合伙险
    private String is_hhx = "0";
    //是否选择不计免赔险
    private String is_bjmpx = "0";
    //汇总价格
    private Double total;
    //费用信息
    private OrderFeeModel.OrderFeeInfo dataFee;
    //获取租车类型
    private String rentType;
    //公司id
    private String companyId = "0";
    //取车城市id
    private String g_cityId;
    //取车门店id
    private String g_storeId;
    //还车城市id
    private String r_cityId;
    //还车门店id
    private String r_storeId;

    public ConfirmOrderActivity() {
        super(R.layout.activity_comfire_order);
    }

    @Override
    protected void setupView() {
        initTitleBar("确认订单", null, true);
        icon_time_arrow = findViewById(R.id.icon_time_arrow);
        submit_order_bt = (Button) findViewById(R.id.submit_order_bt);

        fee_hhx = (TextView) findViewById(R.id.fee_hhx);
        fee_cash = (TextView) findViewById(R.id.fee_cash);
        fee_rules_money = (TextView) findViewById(R.id.fee_rules_money);
        fee_jbbxf = (TextView) findViewById(R.id.fee_jbbxf);
        fee_sxf = (TextView) findViewById(R.id.fee_sxf);
        fee_bjmpx = (TextView) findViewById(R.id.fee_bjmpx);
        fee_rent_money = (TextView) findViewById(R.id.fee_rent_money);
        total_money = (TextView) findViewById(R.id.total_money);
        fee_bxfwf = (TextView) findViewById(R.id.fee_bxfwf);
        fee_ydhcf = (TextView) findViewById(R.id.fee_ydhc_money);

        get_car_time = (TextView) findViewById(R.id.get_car_time);
        return_car_time = (TextView) findViewById(R.id.return_car_time);
        get_car_day = (TextView) findViewById(R.id.get_car_day);
        return_car_day = (TextView) findViewById(R.id.return_car_day);
        rent_day = (TextView) findViewById(R.id.rent_day);
        rent_type = (TextView) findViewById(R.id.rent_type);

        get_type_text = (TextView) findViewById(R.id.get_car_type);
        return_type_text = (TextView) findViewById(R.id.return_car_type);

        get_car_info = (TextView) findViewById(R.id.get_car_info);
        return_car_info = (TextView) findViewById(R.id.return_car_info);
        fee_bjmpfw_switch = (SwitchView) findViewById(R.id.fee_bjmpfw_switch);
        fee_hhx_switch = (SwitchView) findViewById(R.id.fee_hhx_switch);
        /*默认选择合合险和不计免赔险*/
        fee_hhx_switch.setOpened(true);
        is_hhx = "1";
        // dataFee is still null at this point, so getTotalMoney fails inside its try and returns
        // 0; the real total is set once the fee response arrives.
        total = getTotalMoney();
        total_money.setText(total + "");
        fee_bjmpfw_switch.setOpened(true);
        is_bjmpx = "1";
        total = getTotalMoney();
        total_money.setText(total + "");
        // Each click copies the switch state into its "1"/"0" flag and recomputes the shown total;
        // getTotalMoney treats only "0" as off.
        fee_bjmpfw_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fee_bjmpfw_switch.isOpened()) {
                    is_bjmpx = "1";
                } else {
                    is_bjmpx = "0";
                }
                total = getTotalMoney();
                total_money.setText(String.valueOf(total) + "");
            }
        });
        fee_hhx_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fee_hhx_switch.isOpened()) {
                    is_hhx = "1";
                } else {
                    is_hhx = "0";
                }
                total = getTotalMoney();
                total_money.setText(String.valueOf(total) + "");
            }
        });
        //获取选择车型基本信息
        Intent intent = getIntent();
        Gson gson = new Gson();
        // carInfo must be a CarTypeModel in JSON; the whole model feeds the summary view, while
        // only its carTypeId is sent to the server.
        CarTypeModel m = gson.fromJson(intent.getStringExtra("carInfo"), CarTypeModel.class);
        g_cityId = intent.getStringExtra("g_cityId");
        String g_time = intent.getStringExtra("g_time");
        String g_address = intent.getStringExtra("g_address");
        get_car_info.setText(g_address);
        String g_lat = intent.getStringExtra("g_lat");
        String g_lng = intent.getStringExtra("g_lng");
        r_cityId = intent.getStringExtra("r_cityId");
        String r_time = intent.getStringExtra("r_time");
        String r_address = intent.getStringExtra("r_address");
        return_car_info.setText(r_address);
        String r_lat = intent.getStringExtra("r_lat");
        String r_lng = intent.getStringExtra("r_lng");
        String carTypeId = m.carTypeId + "";
        // rentType, g_type and r_type must be integer strings, because they are parsed with
        // Integer.parseInt below and also compared as strings further down.
        rentType = intent.getStringExtra("rentType");
        String g_type = intent.getStringExtra("g_type");
        String r_type = intent.getStringExtra("r_type");
        g_storeId = intent.getStringExtra("g_storeId");
        r_storeId = intent.getStringExtra("r_storeId");
        companyId = intent.getStringExtra("companyId");

        // 订单主体信息
        View order_view = findViewById(R.id.order_view);
        // The summary uses the address as the store name for both pickup and return.
        OrderModel orderModel = new OrderModel();
        orderModel.carInfo = m;
        orderModel.info = new RentCarResult();
        orderModel.info.getCar = new RentCarInfo();
        orderModel.info.getCar.address = g_address;
        orderModel.info.getCar.cityName = intent.getStringExtra("g_cityName");
        orderModel.info.getCar.dateTime = g_time;
        orderModel.info.getCar.type = Integer.parseInt(g_type);
        orderModel.info.getCar.storeName = g_address;

        orderModel.info.returnCar = new RentCarInfo();
        orderModel.info.returnCar.address = r_address;
        orderModel.info.returnCar.cityName = intent.getStringExtra("r_cityName");
        orderModel.info.returnCar.dateTime = r_time;
        orderModel.info.returnCar.type = Integer.parseInt(r_type);
        orderModel.info.returnCar.storeName = r_address;
        orderModel.info.rentType = Integer.parseInt(rentType);

        Common.setOrderItem(_context, order_view, orderModel);

        // In the save-order parameters, missing addresses become empty strings and missing
        // coordinates and store ids become "0". The addresses were already put on screen above, so
        // the views show the raw extras.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("g_cityId", g_cityId);
        map.put("g_time", g_time);
        if (g_address == null) g_address = "";
        map.put("g_address", g_address);
        if (g_lat == null) g_lat = "0";
        map.put("g_latitude", g_lat);
        if (g_lng == null) g_lng = "0";
        map.put("g_longitude", g_lng);
        map.put("r_cityId", r_cityId);
        map.put("r_time", r_time);
        if (r_address == null) r_address = "";
        map.put("r_address", r_address);
        if (r_lat == null) r_lat = "0";
        map.put("r_latitude", r_lat);
        if (r_lng == null) r_lng = "0";
        map.put("r_longitude", r_lng);
        map.put("carTypeId", carTypeId);
        map.put("rentType", rentType);
        map.put("g_type", g_type);
        map.put("r_type", r_type);
        map.put("g_storeId", g_storeId == null ? "0" : g_storeId);
        map.put("r_storeId", r_storeId == null ? "0" : r_storeId);
        map.put("companyId", companyId);

        /*点击提交订单*/
        submit_order_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The insurance flags are read from the switches at click time, not from is_hhx
                // and is_bjmpx, and are rewritten into the same map on every click.
                map.put("is_hhx", fee_hhx_switch.isOpened() ? "1" : "0");
                map.put("is_bjmpx", fee_bjmpfw_switch.isOpened() ? "1" : "0");
                intent.putExtra("map", (Serializable) map);
                intent.putExtra("url", Consts.URL_saveOrder);
                // The last value from getTotalMoney, which is 0 if the fee data never loaded.
                intent.putExtra("totalMoney", total);
                intent.putExtra("type", "1");
                intent.setClass(_context, PayActivity.class);
                startActivity(intent);

            }
        });

        /*获取费用明细*/
        Map<String, String> map2 = new HashMap<String, String>();
        // Fee request parameters: unlike the save map, store ids are sent exactly as read from the
        // intent, and isCompany defaults to "0".
        map2.put("cityId", g_cityId);
        map2.put("returnCityId", r_cityId);
        map2.put("carTypeId", carTypeId);
        map2.put("rentType", rentType);
        map2.put("startTime", g_time);
        map2.put("endTime", r_time);
        map2.put("storeId", g_storeId);
        map2.put("rStoreId", r_storeId);
        map2.put("isCompany", intent.getStringExtra("isCompany") == null ? "0" : intent.getStringExtra("isCompany"));
        GsonRequest<OrderFeeModel> request2 = new GsonRequest<OrderFeeModel>(_context, Request.Method.POST, Consts.domain + Consts.URL_getOrderFee, map2, OrderFeeModel.class, new Response.Listener<OrderFeeModel>() {
            @Override
            public void onResponse(OrderFeeModel response) {
                // Fee strings are kept in dataFee and shown as received. The total is recomputed
                // here because this is the first point where getTotalMoney has data to work with.
                if (response.code == 0) {
                    dataFee = response.data;
                    fee_bjmpx.setText(response.data.bjmpx);
                    fee_cash.setText(response.data.cash);
                    fee_hhx.setText(response.data.hhx);
                    fee_jbbxf.setText(response.data.jbbxf);
                    fee_rules_money.setText(response.data.rules_money);
                    fee_rent_money.setText(response.data.rent_money);
                    fee_sxf.setText(response.data.sxf);
                    // Shows sxf plus jbbxf parsed as doubles; %s prints the Double's toString, so
                    // "5" and "30" show as 35.0.
                    fee_bxfwf.setText(String.format("%s", Double.parseDouble(response.data.sxf) + Double.parseDouble(response.data.jbbxf)));
                    fee_ydhcf.setText(response.data.ydhcf);
                    total = getTotalMoney();
                    total_money.setText(total + "");
                } else {
                    Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        request2.start();

        /*设置每天的时间长短，年月日等信息*/
        icon_time_arrow.measure(0, 0);
        int w = icon_time_arrow.getMeasuredWidth();
        // The height is the width times a fixed ratio, truncated by the int cast, plus one pixel;
        // a 40-pixel width gives 19 + 1 = 20.
        int h = (int) (w * 0.49238578680203043) + 1;
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(w, h);
        icon_time_arrow.setLayoutParams(l);
        // Type "1" gets the delivery-address label and any other value gets the store label;
        // g_type and r_type must be non-null here.
        if (g_type.equals("1")) {
            get_type_text.setText("送车地址");
        } else {
            get_type_text.setText("取车门店");
        }
        if (r_type.equals("1")) {
            return_type_text.setText("送车地址");
        } else {
            return_type_text.setText("还车门店");
        }
        //取车和还车的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date g_date = null;
        Date r_date = null;
        try {
            g_date = sdf.parse(g_time);
            r_date = sdf.parse(r_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar gg_time = Calendar.getInstance(Locale.CHINA);
        Calendar rr_time = Calendar.getInstance(Locale.CHINA);
        gg_time.setTime(g_date);
        rr_time.setTime(r_date);
        // Calendar.MONTH is zero-based, hence the +1; the day text is month-day followed by the
        // weekday name from getWeek.
        get_car_day.setText(Common.formatTime(gg_time.get(Calendar.MONTH) + 1) + "-" + Common.formatTime(gg_time.get(Calendar.DATE)) + "  " + getWeek(gg_time));
        // The hour is printed without formatTime, so 9:05 shows as 9:05; the return line below
        // reads the same local fields through Calendar.
        get_car_time.setText(g_date.getHours() + ":" + Common.formatTime(g_date.getMinutes()));
        return_car_day.setText(Common.formatTime(rr_time.get(Calendar.MONTH) + 1) + "-" + Common.formatTime(rr_time.get(Calendar.DATE)) + "  " + getWeek(rr_time));
        return_car_time.setText(rr_time.get(Calendar.HOUR_OF_DAY) + ":" + Common.formatTime(rr_time.get(Calendar.MINUTE)));
        /*计算租的天数 小时 月份分别是多少*/
        long cTime = rr_time.getTimeInMillis() - gg_time.getTimeInMillis();
        // rentType values other than "1", "2" or "3" leave the duration views unchanged.
        switch (rentType) {
            case "1":
                rent_day.setText(cTime / (60 * 60 * 1000) + "");
                rent_type.setText("小时");
                break;
            case "2":
                // A daily rental under 24 hours is shown in hours. A 26-hour span is 93,600,000
                // ms, which is not below 86,400,000, so it shows 1 day; a 20-hour span shows 20
                // hours.
                if (cTime < 24 * 60 * 60 * 1000) {
                    rent_day.setText(cTime / (60 * 60 * 1000) + "");
                    rent_type.setText("小时");
                } else {
                    rent_day.setText(cTime / (24 * 60 * 60 * 1000) + "");
                    rent_type.setText("天");
                }
                break;
            case "3":
                // 30L makes the product a long: 30 days is 2,592,000,000 ms, above the int maximum
                // of 2,147,483,647. A month counts as 30 days, so a 45-day span shows 1.
                rent_day.setText(cTime / (30L * 24 * 60 * 60 * 1000) + "");
                rent_type.setText("月");
                break;
        }
    }

    //计算合计
    private Double getTotalMoney() {
        // Example: cash 100, bjmpx 20, hhx 10, jbbxf 30, rules_money 0, rent_money 200, sxf 5 and
        // ydhcf 50, with both switches on and different store ids, give a total of 415.00.
        try {
            //四舍五入保留2位小数
            double bjmpx = is_bjmpx.equals("0") ? 0 : Double.parseDouble(dataFee.bjmpx);
            double cash = Double.parseDouble(dataFee.cash) + bjmpx;
            double hhx = is_hhx.equals("0") ? 0 : Double.parseDouble(dataFee.hhx);
            // The local names hold running sums: cash already includes bjmpx, rules_money holds
            // the total so far, and sxf adds the service fee to that.
            double rules_money = cash + hhx + Double.parseDouble(dataFee.jbbxf) + Double.parseDouble(dataFee.rules_money) + Double.parseDouble(dataFee.rent_money);
            double sxf = rules_money + Double.parseDouble(dataFee.sxf);
            // The one-way return fee is skipped only when the return store id equals the pickup
            // store id.
            double ydhcf = r_storeId.equals(g_storeId) ? 0 : Double.parseDouble(dataFee.ydhcf);
            total = sxf + ydhcf;
            // The sum is rounded half up to two decimal places before it is stored and returned.
            total = new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            // Any failure, such as dataFee still being null or a fee string that is not a number,
            // returns 0 without touching the total field; callers then assign that 0 to total.
            e.printStackTrace();
            return 0d;
        }
        return total;
    }

    private String getWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, matching the case order; any other
        // value leaves an empty string.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String wstr = "";
        switch (week) {
            case 1:
                wstr = "星期日";
                break;
            case 2:
                wstr = "星期一";
                break;
            case 3:
                wstr = "星期二";
                break;
            case 4:
                wstr = "星期三";
                break;
            case 5:
                wstr = "星期四";
                break;
            case 6:
                wstr = "星期五";
                break;
            case 7:
                wstr = "星期六";
                break;
        }
        return wstr;
    }
}
