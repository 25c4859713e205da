/*
 * Lets the user plan a car rental, choosing pickup and return city, store or delivery address,
 * times and a rent type (hour, day or month), then passes all of it to CarTypeActivity. setupView
 * wires the views, resets the times for day rent and starts periodic location; the first
 * successful fix posts a request whose answer fills default stores for both sides. Taps open city,
 * store or address pickers with request code 0 for the pickup side and 1 for the return side, and
 * onActivityResult writes the picked values back by result code and request code. Pickup and
 * return times live in gg_time and rr_time, which activeButton resets and dateTimePickerDialog
 * edits. The rent button checks the duration and store ids before starting the next screen.
 */
package com.pririnia.runpig.view.Car;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.RentCarModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Common.Common;
import com.pririnia.runpig.view.Common.SwitchView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.android.volley.Request.Method;
import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Serves as the click listener for every wired view and as the location listener; the
 * LocationSource methods only store or clear the listener they receive, while fixes arrive through
 * onLocationChanged, registered in setupView.
 */
public class CarActivity extends BaseActivity implements View.OnClickListener, LocationSource,
        AMapLocationListener{



    private Button btn_rent_car;
    private Button hour_rent;
    private Button day_rent;
    private Button month_rent;
    /**
     * Rent mode as a string code: "1" hour, "2" day, "3" month, matching the hour_rent, day_rent
     * and month_rent cases in onClick. It starts at "2" to match the activeButton("2") call at the
     * end of setupView.
     */
    private String rentType = "2";


    /**
     * g_type and r_type hold "0" for a store and "1" for an address. The switch handlers set them,
     * and they decide which picker the info rows open and are sent on as extras.
     */
    private String g_type = "0";
    private String g_time = "2016-12-4";
    private String r_type = "0";
    private String r_time = "2016-12-5";
    /**
     * "0" means no store chosen yet: the rent button refuses to continue while either id is "0",
     * and the return store picker is blocked while g_storeId is "0". A new city sets them back to
     * "0".
     */
    private String g_storeId = "0";
    private String r_storeId = "0";
    /**
     * These start null and are filled by getStore or onActivityResult. The coordinates are set
     * only by an address result (10000), so after a store choice they can still be null when they
     * are put into the CarTypeActivity intent.
     */
    private String r_address;
    private String r_lat;
    private String r_lng;
    private String g_lat;
    private String g_lng;
    private String g_address;
    private String r_cityId;
    private String g_cityId;


    /**
     * activeButton and the dialog's cancel handlers replace these objects rather than only
     * mutating them, so code must read the fields each time instead of keeping a reference.
     */
    public Calendar gg_time = Calendar.getInstance(Locale.CHINA);
    public Calendar rr_time = Calendar.getInstance(Locale.CHINA);




    private DatePicker datePicker;
    private TimePicker timePicker;
    /**
     * Formats gg_time and rr_time as the g_time and r_time extras, down to the minute; seconds are
     * dropped.
     */
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private SwitchView returnSwitchView;
    private SwitchView getSwitchView;

    private TextView get_type_text;
    private TextView get_type_value;
    private TextView return_type_text;
    private TextView return_type_value;

    private View get_city_select;
    private View return_city_select;
    private TextView get_city_name;
    private TextView return_city_name;

    private TextView get_car_day;
    private TextView get_car_time;
    private View get_time_v;
    private View return_time_v;
    private TextView return_car_day;
    private TextView return_car_time;
    /**
     * Replaced by each dateTimePickerDialog call; only the last dialog shown is held here.
     */
    private AlertDialog dialog;
    private TextView rent_day;
    private TextView rent_type;

    private View get_car_info_select;
    private View return_car_info_select;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LocationSource.OnLocationChangedListener mListener;
    private MarkerOptions markerOption;
    private View icon_time_arrow;
    /**
     * Lets only the first successful location fix call getStore; later fixes from the 2000 ms loop
     * are ignored.
     */
    private boolean isFirstLoc = true;

    private TextView get_address_store_text;
    private TextView return_address_store_text;

    public CarActivity() {
        super(R.layout.activity_car);
    }

    @Override
    protected void setupView() {
        initTitleBar("预约租车", null, true);

        hour_rent = (Button) findViewById(R.id.hour_rent);
        hour_rent.setOnClickListener(this);
        day_rent = (Button) findViewById(R.id.day_rent);
        day_rent.setOnClickListener(this);
        month_rent = (Button) findViewById(R.id.month_rent);
        month_rent.setOnClickListener(this);
        icon_time_arrow = (View) findViewById(R.id.icon_time_arrow);
        // measure(0,0) passes an unspecified spec for both axes, so the arrow reports its natural
        // width before layout has run.
        icon_time_arrow.measure(0,0);
        int w = icon_time_arrow.getMeasuredWidth();
        // Height is a fixed fraction of the measured width, truncated and then raised by one; for
        // example w = 60 gives 60 * 0.4923... = 29.5, cast to 29, plus 1 = 30. The LinearLayout
        // params assume the arrow's parent is a LinearLayout.
        int h = (int) (w*0.49238578680203043)+1;
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(w, h);
        icon_time_arrow.setLayoutParams(l);


        getSwitchView = (SwitchView) findViewById(R.id.switchView);
        // Both switches are set opened here without touching g_type or r_type, which stay "0"
        // until a switch's click handler runs.
        getSwitchView.setOpened(true);
        getSwitchView.setOnClickListener(this);

        returnSwitchView = (SwitchView) findViewById(R.id.return_switchView);
        returnSwitchView.setOpened(true);
        returnSwitchView.setOnClickListener(this);


        get_type_text = (TextView) findViewById(R.id.get_type_text);
        get_type_value = (TextView) findViewById(R.id.get_type_value);
        return_type_text = (TextView) findViewById(R.id.return_type_text);
        return_type_value = (TextView) findViewById(R.id.return_type_value);

        btn_rent_car = (Button) findViewById(R.id.btn_rent_car);
        btn_rent_car.setOnClickListener(this);

        get_city_select = (View) findViewById(R.id.get_city_select);
        return_city_select = (View) findViewById(R.id.return_city_select);
        get_city_select.setOnClickListener(this);
        return_city_select.setOnClickListener(this);

        get_car_info_select = (View) findViewById(R.id.get_car_info_select);
        return_car_info_select = (View) findViewById(R.id.return_car_info_select);


        get_car_info_select.setOnClickListener(this);
        return_car_info_select.setOnClickListener(this);


        get_city_name = (TextView) findViewById(R.id.city_name);
        return_city_name = (TextView) findViewById(R.id.return_city_name);

        get_time_v = (View) findViewById(R.id.get_time);
        return_time_v = (View) findViewById(R.id.return_time);
        get_time_v.setOnClickListener(this);
        return_time_v.setOnClickListener(this);

        get_car_time = (TextView) findViewById(R.id.get_car_time);
        return_car_time = (TextView) findViewById(R.id.return_car_time);
        get_car_day = (TextView) findViewById(R.id.get_car_day);
        return_car_day = (TextView) findViewById(R.id.return_car_day);
        rent_day = (TextView) findViewById(R.id.rent_day);
        rent_type = (TextView) findViewById(R.id.rent_type);


        // The listener is set before startLocation so the first fix reaches onLocationChanged; the
        // client then keeps polling every 2000 ms until onDestroy stops it.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);


        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 每隔2000ms发起一次定位请求
        mLocationOption.setInterval(2000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();

        // Must run after rent_day, rent_type and the four time TextViews are found, because
        // activeButton writes to all of them.
        activeButton("2", day_rent, hour_rent, month_rent);

    }


    /**
     * Posts the city name and coordinates as a form map to the base-info URL. A code 0 reply fills
     * both the pickup and return sides with the stores the server chose, which also lifts the "0"
     * store-id block in onClick.
     */
    private void getStore(String cityName,String lat,String lng) {


        HashMap<String, String> map = new HashMap<String, String>();
        map.put("cityName", cityName);
        map.put("lat", lat);
        map.put("lng", lng);

        GsonRequest<RentCarModel> request = new GsonRequest<RentCarModel>(_context,
                Method.POST, Consts.domain + Consts.URL_RentCarBaseInfo, map, RentCarModel.class,
                new Response.Listener<RentCarModel>() {
                    @Override
                    public void onResponse(RentCarModel response) {
                       // Code 0 fills the pickup side from data.getCar and the return side from
                       // data.returnCar. Both types are reset to "0" without changing the switches or their
                       // labels. Any other code only shows msg.
                       if(response.code==0){
                           // On code 0 this dereferences response.data.getCar and
                           // response.data.returnCar directly, so the reply must carry both
                           // objects.
                           get_city_name.setText(response.data.getCar.cityName);
                           g_cityId = ""+response.data.getCar.cityId;
                           g_storeId = ""+response.data.getCar.storeId;
                           g_address = response.data.getCar.storeName;
                           get_type_value.setText(response.data.getCar.storeName);


                           g_type = "0";



                           return_city_name.setText(response.data.returnCar.cityName);
                           r_cityId = ""+response.data.returnCar.cityId;
                           r_storeId = ""+response.data.returnCar.storeId;
                           r_address = response.data.returnCar.storeName;
                           r_type = "0";
                           return_type_value.setText(response.data.returnCar.storeName);

                       }else{
                           Toast.makeText(_context,response.msg,Toast.LENGTH_SHORT).show();
                       }

                    }
                });
        request.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is created in setupView, so this depends on setupView having run; it is
        // stopped before being destroyed.
        mlocationClient.stopLocation();//停止定位
        mlocationClient.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Request code 0 marks pickup-side pickers and 1 marks return-side ones; onActivityResult
        // uses it to pick which fields to update.
        switch (v.getId()) {
            case R.id.get_city_select:
                Intent intent = new Intent(_context, CityListActivity.class);
                startActivityForResult(intent,0);
                break;
            case R.id.switchView:


                // The label and g_type follow the switch's opened state as read here: opened means
                // a delivery address ("1"), closed means a pickup store ("0").
                if (getSwitchView.isOpened()) {
                    get_type_text.setText("送车地址");
                    g_type = "1";
                } else {
                    get_type_text.setText("取车门店");
                    g_type = "0";
                }

                break;
            case R.id.get_car_info_select:
                // Delivery mode opens the address picker and store mode the store picker, both
                // seeded with the pickup city's displayed name.
                if(g_type.equals("1")){

                        Intent getAddressSelectIntent = new Intent(_context, AddressSelectActivity.class);
                        getAddressSelectIntent.putExtra("city", get_city_name.getText().toString());
                        startActivityForResult(getAddressSelectIntent, 0);

                }else {

                        Intent getStoreSelectintent = new Intent(_context, StoreSelectActivity.class);
                        getStoreSelectintent.putExtra("city", get_city_name.getText().toString());
                        startActivityForResult(getStoreSelectintent, 0);

                }
                break;

            case R.id.return_city_select:
                Intent returnCityIntent = new Intent(_context, CityListActivity.class);
                startActivityForResult(returnCityIntent,1);
                break;

            case R.id.return_switchView:

                if (returnSwitchView.isOpened()) {
                    return_type_text.setText("取车地址");
                    r_type = "1";
                } else {
                    return_type_text.setText("还车门店");
                    r_type = "0";
                }

                break;
            case R.id.return_car_info_select:

                if(r_type.equals("1")){
                        Intent returnAddressIntent = new Intent(_context, AddressSelectActivity.class);
                        returnAddressIntent.putExtra("city", return_city_name.getText().toString());
                    startActivityForResult(returnAddressIntent, 1);
                }else {
                    // A return store can only be chosen once a pickup store exists; g_storeId is
                    // passed so the store picker receives the pickup store.
                    if (g_storeId.equals("0")) {
                        Toast.makeText(_context, "请选择取车门店", Toast.LENGTH_LONG).show();
                    }else {
                        Intent returnStoreIntent = new Intent(_context, StoreSelectActivity.class);
                        returnStoreIntent.putExtra("city", return_city_name.getText().toString());
                        returnStoreIntent.putExtra("storeId", g_storeId);
                        startActivityForResult(returnStoreIntent, 1);
                    }

                }

                break;
            // Each rent button resets both times to now through activeButton, so switching mode
            // discards any times picked before.
            case R.id.hour_rent://时租
                rentType = "1";
                activeButton(rentType, hour_rent, day_rent, month_rent);
                break;
            case R.id.day_rent://日租
                rentType = "2";
                activeButton(rentType, day_rent, hour_rent, month_rent);
                break;
            case R.id.month_rent://月租
                rentType = "3";
                activeButton(rentType, month_rent, day_rent, hour_rent);
                break;
            case R.id.btn_rent_car:

                //check rentType
                long dTime = (rr_time.getTimeInMillis() - gg_time.getTimeInMillis()) / 1000 / 60 / 60 / 24;

                if(rentType.equals("2")){
                    if(dTime<1){
                        Toast.makeText(_context,"日租模式租期至少一天",Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Month mode needs the whole-day count to be divisible by 30: 30 or 60 days pass,
                // 45 gives 15 and is rejected. A span under one day gives 0, which also passes
                // this test.
                if(rentType.equals("3")){
                    if(dTime%30!=0){
                        Toast.makeText(_context,"月租模式租期应30天的倍数",Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Both store ids are checked whatever g_type and r_type are, so a store must be
                // set on each side even in address mode.
                if(g_storeId.equals("0") || r_storeId.equals("0")){
                    Toast.makeText(_context,"请选择取车门店和还车门店", Toast.LENGTH_LONG).show();
                    return;
                }

                // The city names go in as the CharSequence from getText, not as String, and
                // companyId is always "0"; times use the shared yyyy-MM-dd HH:mm format.
                Intent gorentintent = new Intent(_context, CarTypeActivity.class);
                gorentintent.putExtra("g_cityId", g_cityId);
                gorentintent.putExtra("g_cityName", get_city_name.getText());
                gorentintent.putExtra("g_time", format.format(gg_time.getTime()));
                gorentintent.putExtra("g_address", g_address);
                gorentintent.putExtra("g_lat", g_lat);
                gorentintent.putExtra("g_lng", g_lng);
                gorentintent.putExtra("r_cityId", r_cityId);
                gorentintent.putExtra("r_cityName", return_city_name.getText());
                gorentintent.putExtra("r_time", format.format(rr_time.getTime()));
                gorentintent.putExtra("r_address", r_address);
                gorentintent.putExtra("r_lat", r_lat);
                gorentintent.putExtra("r_lng", r_lng);
                gorentintent.putExtra("rentType", rentType);
                gorentintent.putExtra("g_storeId", g_storeId);
                gorentintent.putExtra("r_storeId", r_storeId);
                gorentintent.putExtra("companyId", "0");
                gorentintent.putExtra("g_type", g_type);
                gorentintent.putExtra("r_type", r_type);
                startActivity(gorentintent);
                break;
            case R.id.get_time:

                // 1 edits the pickup time and 2 the return time; the dialog's listeners and
                // buttons branch on this value.
                dateTimePickerDialog(1);

                break;
            case R.id.return_time:


                dateTimePickerDialog(2);

                break;
            default:
                break;
        }
    }

    /**
     * Resets gg_time to now and rr_time to now plus the mode's default span, rewrites the day,
     * weekday and time labels for both, then marks activeView selected in green and the others
     * unselected in grey. Every view passed must be a Button because of the casts below.
     */
    private void activeButton(String rentType,View activeView, View... views) {
        gg_time = Calendar.getInstance(Locale.CHINA);
        rr_time = Calendar.getInstance(Locale.CHINA);

        // For example with "2", rr_time becomes one day after now and rent_day shows 1. Any other
        // code leaves rr_time equal to gg_time and the duration labels as they were.
        switch (rentType) {
            case "1":
                rr_time.add(Calendar.HOUR_OF_DAY, 3);
                rent_day.setText("3");
                rent_type.setText("小时");
                break;
            case "2":
                rr_time.add(Calendar.DAY_OF_YEAR, 1);
                rent_day.setText("1");
                rent_type.setText("天");
                break;
            case "3":
                rr_time.add(Calendar.DAY_OF_YEAR, 30);
                rent_day.setText("30");
                rent_type.setText("天");
                break;

        }
        // MONTH is zero-based in Calendar, hence the +1 before display; getWeek appends the
        // weekday name.
        get_car_day.setText((gg_time.get(Calendar.MONTH)+1) + "-" + gg_time.get(Calendar.DAY_OF_MONTH) + "  "
                + getWeek(gg_time));
        get_car_time.setText(gg_time.get(Calendar.HOUR_OF_DAY) + ":" + gg_time.get(Calendar.MINUTE));
        return_car_day.setText((rr_time.get(Calendar.MONTH)+1) + "-" + rr_time.get(Calendar.DAY_OF_MONTH) + "  "
                + getWeek(rr_time));
        return_car_time.setText(rr_time.get(Calendar.HOUR_OF_DAY) + ":" + rr_time.get(Calendar.MINUTE));



        activeView.setSelected(true);
        ((Button) activeView).setTextColor(getResources().getColor(R.color.main_green));
        for (View v : views) {
            v.setSelected(false);
            ((Button) v).setTextColor(getResources().getColor(R.color.text_color_light_grey));
        }
    }

    /**
     * Dispatch is on the result code the picker set; the request code only selects pickup (0) or
     * return (1). Any other result code, including a cancelled picker, falls to default, so data
     * is never read then.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode){
            // Address results carry address, lat and lng and update only the side that asked.
            case 10000:
                if(requestCode==0){
                    String address = data.getStringExtra("address");

                    get_type_value.setText(address);
                    g_address = address;

                    g_lat = data.getStringExtra("lat");
                    g_lng = data.getStringExtra("lng");
                }else if(requestCode==1){
                    String address = data.getStringExtra("address");
                    return_type_value.setText(address);
                    r_address = address;
                    r_lat = data.getStringExtra("lat");
                    r_lng = data.getStringExtra("lng");
                }
                break;
            case 10001://城市
                // A new pickup city is copied to the return side as well, and both stores and
                // addresses are cleared to "0" and "", so both must be chosen again. A new return
                // city clears only the return store.
                if(requestCode==0){
                    String city = data.getStringExtra("cityName");
                    get_city_name.setText(city);
                    g_cityId = data.getStringExtra("cityId");
                    r_cityId = data.getStringExtra("cityId");
                    return_city_name.setText(city);
                    get_type_value.setText("");
                    g_storeId = "0";
                    g_address = "";
                    r_storeId = "0";
                    r_address = "";
                    return_type_value.setText("");
                }else if(requestCode==1){
                    String s_city = data.getStringExtra("cityName");
                    r_cityId = data.getStringExtra("cityId");
                    return_city_name.setText(s_city);
                    r_storeId = "0";
                    r_address = "";
                    return_type_value.setText("");
                }
                break;
            case 10003:
                // A pickup store also becomes the return store, so the common case of returning
                // where the car was taken needs no second choice; a return-side result changes
                // only the return store.
                if(requestCode==0){
                    String storeName = data.getStringExtra("storeName");
                    get_type_value.setText(storeName);
                    g_storeId = data.getStringExtra("storeId");
                    g_address = data.getStringExtra("storeName");

                    r_storeId = data.getStringExtra("storeId");
                    r_address = data.getStringExtra("storeName");
                    return_type_value.setText(storeName);
                }else if(requestCode==1){
                    String storeName = data.getStringExtra("storeName");
                    return_type_value.setText(storeName);
                    r_storeId = data.getStringExtra("storeId");
                    r_address = data.getStringExtra("storeName");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows a date and time picker for pickup (timetype 1) or return (2) and returns
     * the dialog. The pickers' listeners write into gg_time or rr_time while the user scrolls, the
     * positive button rereads both pickers and refreshes the labels and duration, and cancel
     * restores the clones taken at the start.
     */
    public AlertDialog dateTimePickerDialog(final int timetype) {
        LinearLayout dateTimeLayout = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.time_select, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.DatePicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.TimePicker);

        // Uses a 24-hour picker, so getCurrentHour already gives 0 to 23 for HOUR_OF_DAY.
        timePicker.setIs24HourView(true);
        // The times before the dialog, put back by cancel.
        final Calendar g_old = (Calendar) gg_time.clone();
        final Calendar r_old = (Calendar) rr_time.clone();

        // This listener writes gg_time or rr_time live as the picker moves, before any button is
        // pressed. Cancel puts the times from before the dialog back.
        TimePicker.OnTimeChangedListener timeListener = new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                if(timetype==1){
                    gg_time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    gg_time.set(Calendar.MINUTE, minute);
                }else if(timetype==2){
                    rr_time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    rr_time.set(Calendar.MINUTE, minute);
                }

            }
        };
        timePicker.setOnTimeChangedListener(timeListener);

        // This listener also writes live into gg_time or rr_time. Pressing Cancel undoes it.
        DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view,
                                      int year, int monthOfYear, int dayOfMonth) {

                // A fresh "now" on each change, so the lower bound is today at the time of the
                // change, not when the dialog opened.
                Calendar c = Calendar.getInstance(Locale.CHINA);

                int cyear = c.get(Calendar.YEAR);
                int cmonth = c.get(Calendar.MONTH);
                int cday = c.get(Calendar.DAY_OF_MONTH);
                int cHOUR_OF_DAY = c.get(Calendar.HOUR_OF_DAY);
                int cMINUTE = c.get(Calendar.MINUTE);
                int cSECOND_OF_MINUTE = c.get(Calendar.SECOND);

                // Any date before today, compared year, then month, then day, puts the picker back
                // on today and reinstalls this listener. The writes below still use this call's
                // arguments; the positive button reads the picker itself and so gets the corrected
                // date.
                if (year < cyear) {
                    view.init(cyear, cmonth, cday, this);
                } else if (year == cyear && monthOfYear < cmonth) {
                    view.init(cyear, cmonth, cday, this);
                } else if (year == cyear && monthOfYear == cmonth && dayOfMonth < cday) {

                    view.init(cyear, cmonth, cday, this);
                }


                // Changing the pickup date also moves the return date to the following day.
                // Calendar is lenient by default, so a day one past the month's end rolls into the
                // next month when the fields are next read.
                if(timetype==1){
                    gg_time.set(Calendar.YEAR, year);
                    gg_time.set(Calendar.MONTH, monthOfYear);
                    gg_time.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    rr_time.set(Calendar.YEAR, year);
                    rr_time.set(Calendar.MONTH, monthOfYear);
                    rr_time.set(Calendar.DAY_OF_MONTH, dayOfMonth+1);

                }else if(timetype==2){
                    // 还车日期不晚于取车日期时按租车方式重置 (whole dates compared, as year * 10000 + month * 100 + day)
                    int picked = year * 10000 + monthOfYear * 100 + dayOfMonth;
                    int pickup = gg_time.get(Calendar.YEAR) * 10000 + gg_time.get(Calendar.MONTH) * 100 + gg_time.get(Calendar.DAY_OF_MONTH);
                    if (picked <= pickup) {

                        // This is reached only when the return date is on or before the pickup
                        // date. The re-init targets are offsets from the pickup date (gg_time).
                        if(rentType.equals("2")){
                            view.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH)+1,  this);
                        }
                        if(rentType.equals("3")){
                            // dayOfMonth is at most 31 and the pickup day is at least 1, so this
                            // test holds whenever it is reached and month mode always moves the
                            // picker to 30 days after pickup.
                            if(dayOfMonth <= gg_time.get(Calendar.DAY_OF_MONTH)+30){
                                view.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH)+30,  this);
                            }
                        }
                        if(rentType.equals("1")){
                            // Hour mode allows a return on the pickup day itself and only resets a
                            // strictly earlier date back to the pickup date.
                            if(picked < pickup){
                                view.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH),  this);
                            }
                        }

                    }

                    // rr_time takes the date from this call's arguments even when the picker was
                    // just re-initialised to another date.
                    rr_time.set(Calendar.YEAR, year);
                    rr_time.set(Calendar.MONTH, monthOfYear);
                    rr_time.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                }

            }

        };

        Calendar c = Calendar.getInstance(Locale.CHINA);

        int cyear = c.get(Calendar.YEAR);
        int cmonth = c.get(Calendar.MONTH);
        int cday = c.get(Calendar.DAY_OF_MONTH);
        int cHOUR_OF_DAY = c.get(Calendar.HOUR_OF_DAY);
        int cMINUTE = c.get(Calendar.MINUTE);
        int cSECOND_OF_MINUTE = c.get(Calendar.SECOND);

        // The 9 to 19 window tests the current hour, not gg_time. Inside it the picker starts from
        // gg_time; outside it the pickup defaults to the next day at 9:00. The positive button
        // reads the pickers, so these starting values are what get saved if the user changes
        // nothing.
        if(timetype==1){
            //日历时间提醒逻辑
            if(cHOUR_OF_DAY>=9 && cHOUR_OF_DAY<=19){
                datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH), dateListener);
                timePicker.setCurrentHour(gg_time.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
            }else{
                datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH)+1, dateListener);
                timePicker.setCurrentHour(9);
                timePicker.setCurrentMinute(0);
            }
        }else{
            // Return defaults are offsets from gg_time: hour mode gives the same day three hours
            // later, or the next day at 12; day mode one day later, or two days at 9; month mode
            // 30 days later, or 31 at 9.
            if(rentType.equals("1")){
                if(cHOUR_OF_DAY>=9 && cHOUR_OF_DAY<=19){
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH), dateListener);
                    // Inside the window the hour is at most 19 when gg_time holds the current
                    // time, giving at most 22 here.
                    timePicker.setCurrentHour(gg_time.get(Calendar.HOUR_OF_DAY)+3);
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                }else{
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH)+1, dateListener);
                    timePicker.setCurrentHour(12);
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                }
            }
            //日租
            if(rentType.equals("2")){
                if(cHOUR_OF_DAY>=9 && cHOUR_OF_DAY<=19){
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH)+1, dateListener);
                    timePicker.setCurrentHour(gg_time.get(Calendar.HOUR_OF_DAY));
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                }else{
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH)+2, dateListener);
                    timePicker.setCurrentHour(9);
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                }
            }
            if(rentType.equals("3")){
                if(cHOUR_OF_DAY>=9 && cHOUR_OF_DAY<=19){
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH)+30, dateListener);
                    timePicker.setCurrentHour(gg_time.get(Calendar.HOUR_OF_DAY));
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                }else{
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DAY_OF_MONTH)+31, dateListener);
                    timePicker.setCurrentHour(9);
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                }
            }

        }

        dialog = new AlertDialog.Builder(_context).setTitle("设置日期时间")
                .setView(dateTimeLayout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // 确定按钮响应事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving a pickup time also sets the return to exactly one day later at
                        // the same time, for every rent type; the user must open the return dialog
                        // afterwards to change it.
                        if(timetype==1){
                            gg_time.set(Calendar.YEAR, datePicker.getYear());
                            gg_time.set(Calendar.MONTH, datePicker.getMonth());
                            gg_time.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                            gg_time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            gg_time.set(Calendar.MINUTE, timePicker.getCurrentMinute());

                            get_car_day.setText((datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth() + "  "
                                    + getWeek(gg_time));
                            // Common.formatTime is applied to the minute before display; the hour
                            // is shown as the picker gives it.
                            get_car_time.setText(timePicker.getCurrentHour() + ":" + Common.formatTime(timePicker.getCurrentMinute().intValue()));

                            rr_time.set(Calendar.YEAR, datePicker.getYear());
                            rr_time.set(Calendar.MONTH, datePicker.getMonth());
                            rr_time.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth()+1);
                            rr_time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            rr_time.set(Calendar.MINUTE, timePicker.getCurrentMinute());

                            return_car_day.setText((rr_time.get(Calendar.MONTH) + 1) + "-" + rr_time.get(Calendar.DAY_OF_MONTH) + "  "
                                    + getWeek(rr_time));
                            return_car_time.setText(timePicker.getCurrentHour() + ":" + Common.formatTime(timePicker.getCurrentMinute().intValue()));

                        }else if(timetype==2){

                            rr_time.set(Calendar.YEAR, datePicker.getYear());
                            rr_time.set(Calendar.MONTH, datePicker.getMonth());
                            rr_time.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                            rr_time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            rr_time.set(Calendar.MINUTE, timePicker.getCurrentMinute());

                            return_car_day.setText((datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth()+ "  "
                                    + getWeek(rr_time));
                            return_car_time.setText(timePicker.getCurrentHour() + ":" + Common.formatTime(timePicker.getCurrentMinute().intValue()));
                        }


                        // Hours are truncated first and days are derived from the truncated hours:
                        // 26.5 hours gives hTime 26 and dTime 1. Hour mode shows hours and the
                        // other two modes show days.
                        long hTime = ((rr_time.getTimeInMillis() - gg_time.getTimeInMillis()) / 1000) / 60 / 60;
                        long dTime = (hTime)/24;

                        switch (rentType) {
                            case "1":
                                rent_day.setText(hTime+"");
                                rent_type.setText("小时");
                                break;
                            case "2":
                                rent_day.setText(dTime+"");
                                rent_type.setText("天");
                                break;
                            case "3":
                                rent_day.setText(dTime+"");
                                rent_type.setText("天");
                                break;

                        }

                    }

                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The live listeners have already changed the calendars, so both the
                        // cancel button and back or outside-tap cancel swap the fields back to the
                        // clones taken when the dialog opened.
                        gg_time = g_old;
                        rr_time = r_old;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        gg_time = g_old;
                        rr_time = r_old;
                    }
                }).show();
        return dialog;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a weekday name; any other
     * value returns "".
     */
    private String getWeek(Calendar calendar) {
        String week = "";
        int weekNum = calendar.get(Calendar.DAY_OF_WEEK);
        switch (weekNum) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;

        }
        return week;

    }


    /**
     * Only keeps the map's listener for the LocationSource contract; deactivate clears it.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    /**
     * Fixes with error code 0 are successes. Only the first one calls getStore with the city and
     * the coordinates as strings; isFirstLoc is cleared before the request, so a failed request is
     * not repeated by later fixes.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {

                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                    getStore(amapLocation.getCity(), "" + amapLocation.getLatitude(), "" + amapLocation.getLongitude());
                }

            } else {

                // Failed fixes are only logged; isFirstLoc stays true, so the next successful fix
                // still loads the stores.
                Log.e("AmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }



}
