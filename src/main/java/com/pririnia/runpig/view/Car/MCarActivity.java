/*
 * Shows a rental car passed in the launching Intent under "mycar", lets the user choose a city and
 * a store loaded from the server, a rent type and pickup and return times, then opens
 * ConfirmOrderActivity with those choices as extras. setupView injects the views and runs init
 * only when the car is present. init fills the car details, sets day-rent times through
 * activeButton and requests the cities. Choosing a city clears the store state and requests that
 * city's stores, and choosing a store sets g_storeId, which xiadan needs before it will start the
 * order screen. The calendars gg_time and rr_time are shared by activeButton, the picker dialog
 * and xiadan, and rentType decides the default span between them.
 */
package com.pririnia.runpig.view.Car;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.BitmapCache;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.CarJTypeModel;
import com.pririnia.runpig.model.CarTypeModel;
import com.pririnia.runpig.model.CarWcModel;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Common.Common;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MCarActivity extends BaseActivity {
    @ViewInject(R.id.tv_titlename)
    private TextView tv_titlename;
    @ViewInject(R.id.iv_mycar)
    private NetworkImageView iv_mycar;
    @ViewInject(R.id.tv_van)
    private TextView tv_van;
    @ViewInject(R.id.tv_zuow)
    private TextView tv_zuow;
    @ViewInject(R.id.tv_leix)
    private TextView tv_leix;
    @ViewInject(R.id.tv_pailiang)
    private TextView tv_pailiang;
    /**
     * Loads the car picture for iv_mycar through the shared Volley request queue, with BitmapCache
     * as its image cache.
     */
    final ImageLoader imageLoader = new ImageLoader(GsonRequest.getRequestQueue(_context), new BitmapCache());
    /**
     * Read from the Intent in setupView; when it is null, init never runs, so no request is sent
     * and neither spinner gets a listener.
     */
    private CarJTypeModel mycar;
    //选择城市
    @ViewInject(R.id.spinner1)
    private Spinner spinner1;
    private ArrayAdapter<String> adapter;
    /**
     * Cities from the city response. The adapter is filled in the same order, so a spinner1
     * position is also an index into this list.
     */
    public List<CarWcModel.SwcInfo> datas;
    //选择门店
    @ViewInject(R.id.spinner2)
    private Spinner spinner2;
    private ArrayAdapter<String> adapter2;
    /**
     * Stores of the city now chosen; null from a city change until that city's store response
     * arrives.
     */
    public List<CarWcModel.SwcInfo> datas2;
    @ViewInject(R.id.tv_haichen)
    private TextView tv_haichen;
    @ViewInject(R.id.tv_haidian)
    private TextView tv_haidian;

    //    取车时间
    public final static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    @ViewInject(R.id.get_car_day)
    private TextView get_car_day;
    @ViewInject(R.id.get_car_time)
    private TextView get_car_time;
    //    还车时间
    @ViewInject(R.id.return_car_day)
    private TextView return_car_day;
    @ViewInject(R.id.return_car_time)
    private TextView return_car_time;
    @ViewInject(R.id.rent_day)
    private TextView rent_day;
    @ViewInject(R.id.rent_type)
    private TextView rent_type;
    @ViewInject(R.id.day_rent)
    private Button day_rent;
    @ViewInject(R.id.hour_rent)
    private Button hour_rent;
    @ViewInject(R.id.month_rent)
    private Button month_rent;
    /**
     * Only onClick changes it, and only to "1", "2" or "3"; the picker dialog, its OK handler and
     * xiadan read it.
     */
    private String rentType = "2";//租车类型 1小时 2日租 3月租
    /**
     * g_cityId is set when a city is chosen; g_storeId is null until a store is chosen and is
     * cleared on every city change. Each one is sent both as the pickup and the return id.
     */
    private String g_cityId,g_storeId;
    public MCarActivity() {
        super(R.layout.activity_mycar);
    }
    /**
     * Both calendars are changed in place by the picker listeners and the OK handler, and replaced
     * outright by activeButton and by the dialog's cancel. xiadan formats whatever they hold at that
     * moment.
     */
    public Calendar gg_time = Calendar.getInstance(Locale.CHINA);// 取车时间
    public Calendar rr_time = Calendar.getInstance(Locale.CHINA);// 还车时间

    @Override
    protected void setupView() {
        initTitleBar("我要租车", null, true);
        // Injection has to come before init, which writes to the injected views.
        x.view().inject(this);
        mycar = (CarJTypeModel) getIntent().getSerializableExtra("mycar");
        if(mycar!=null)init();
    }
    private void init(){

        iv_mycar.setImageUrl(mycar.car_img, imageLoader);
        iv_mycar.setDefaultImageResId(R.drawable.car_loading);
        tv_titlename.setText(mycar.name);
        tv_van.setText(mycar.van);
        tv_zuow.setText(mycar.space);
        tv_leix.setText(mycar.amt);
        tv_pailiang.setText(mycar.pailiang);
        // Matches rentType's starting value "2": pickup becomes now and return now + 1 day, and
        // the day button is drawn as selected.
        activeButton("2", day_rent, hour_rent, month_rent);
        initXlview();

    }
    private void initXlview() {

        Map<String, String> map = new HashMap<String, String>();
        // The car type id is turned into a string because the request parameters are a String map.
        map.put("carTypeId", "" + mycar.id);


        GsonRequest<CarWcModel> request = new GsonRequest<CarWcModel>(this, Request.Method.GET,
                Consts.domain + Consts.URL_getCarTypeCity, map, CarWcModel.class, new Response.Listener<CarWcModel>() {
            @Override
            public void onResponse(CarWcModel response) {

                datas = response.data;
                Gson gson = new Gson();

                // The adapter is built on the first response only, with names added in datas
                // order.
                if (adapter == null) {
                    adapter = new ArrayAdapter<String>(MCarActivity.this, android.R.layout.simple_spinner_item);
                    adapter.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);
                    for (int i = 0; i < datas.size(); i++) {
                        adapter.add(datas.get(i).name);
                    }
                    spinner1.setAdapter(adapter);
                }

            }
        });
        request.start();

        /*添加事件Spinner事件监听*/
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because simple_spinner_item is a single TextView.
                TextView tv = (TextView) view;
                tv.setTextSize(14);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                tv_haichen.setText(datas.get(position).name);
                g_cityId=datas.get(position).id;
                // Passes the position so that initspinner2 can read the city id from datas.
                initspinner2(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }
    /**
     * Requests the stores of the city at this position in datas, and each call sets a new store
     * listener in place of the last one.
     */
    private  void initspinner2(int position){
        // Cleared before each store request and refilled by its response. The store listener
        // indexes this list, so the previous city's stores and choice go with it.
        datas2=null;
        spinner2.setAdapter(null);
        g_storeId=null;
        tv_haidian.setText("");
        Map<String, String> map = new HashMap<String,String>();
        map.put("carTypeId", ""+mycar.id);
        map.put("cityId", "" + datas.get(position).id);


        GsonRequest<CarWcModel>request =new GsonRequest<CarWcModel>(this,
                Request.Method.GET,Consts.domain+Consts.URL_getCarTypeStore, map, CarWcModel.class,
                new Response.Listener<CarWcModel>() {
                    @Override
                    public void onResponse(CarWcModel response) {
                        // Unlike the city adapter, a new store adapter is built on every response,
                        // so spinner2 always shows the current city's stores.
                        datas2=response.data;
                        // When a city has no stores, spinner2 stays empty and no store is chosen.
                        if(datas2.size()>0) {
                            adapter2 = new ArrayAdapter<String>(MCarActivity.this, android.R.layout.simple_spinner_item);
                            adapter2.setDropDownViewResource(android.R.layout.select_dialog_singlechoice);

                            for (int i = 0; i < datas2.size(); i++) {
                                adapter2.add(datas2.get(i).name);
                            }
                            spinner2.setAdapter(adapter2);



                        }
                    }
                });
        request.start();
        /*添加事件Spinner事件监听*/
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view;
                tv.setTextSize(14);
                tv.setGravity(Gravity.LEFT);
                tv_haidian.setText(datas2.get(position).name);
                // Choosing a store is the only thing that makes g_storeId non-null, which xiadan
                // checks.
                g_storeId=datas2.get(position).id;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

    }


    /**
     * xUtils binds the six ids to this method when setupView calls x.view().inject(this).
     */
    @Event(value = {R.id.hour_rent, R.id.day_rent, R.id.month_rent, R.id.btn_rent_car, R.id.get_time, R.id.return_time}, type = View.OnClickListener.class)
    private boolean onClick(View v) {
        switch (v.getId()) {
            case R.id.hour_rent:
                rentType = "1";
                // Each rent button also resets both times to fresh defaults through activeButton,
                // so times picked earlier are dropped.
                activeButton(rentType, hour_rent, day_rent, month_rent);
                break;
            case R.id.day_rent:
                rentType = "2";
                activeButton(rentType, day_rent, hour_rent, month_rent);
                break;
            case R.id.month_rent:
                rentType = "3";
                activeButton(rentType, month_rent, day_rent, hour_rent);
                break;
            case R.id.btn_rent_car://下单
                xiadan();

                break;
            case R.id.get_time://取车时间
                // 1 edits the pickup time (gg_time); 2 edits the return time (rr_time).
                dateTimePickerDialog(1);
                break;
            case R.id.return_time://还车时间
                dateTimePickerDialog(2);
                break;

            default:
                break;
        }


        return true;
    }

    /**
     * Replaced each time the dialog opens; the OK handler reads the final values from them.
     */
    private DatePicker datePicker ;
    private TimePicker timePicker ;
    /**
     * Stops with a toast until a store is chosen. Otherwise it packs the car into a CarTypeModel
     * sent as JSON under "carInfo". Pickup and return use the same city, store and address, the
     * times come from format, and companyId, g_type and r_type are sent as "0".
     */
    private void xiadan(){
        if(g_storeId==null){
            Toast.makeText(_context, "请选择门店", Toast.LENGTH_SHORT).show();
            return;
        }
        CarTypeModel mode=new CarTypeModel();
        mode.setName(mycar.name);
        mode.setCarImg(mycar.car_img);
        mode.setAmt(mycar.amt);
        mode.setCarTypeId(mycar.id);
        mode.setPailiang(mycar.pailiang);
        mode.setVan(mycar.van);
        mode.setSpace(mycar.space);
        Intent intentOrder = new Intent(MCarActivity.this,ConfirmOrderActivity.class);
        intentOrder.putExtra("carInfo", new Gson().toJson(mode));
        intentOrder.putExtra("g_cityId",g_cityId);
        // The city name goes in as a CharSequence from getText, while the address extras are
        // turned into Strings.
        intentOrder.putExtra("g_cityName",tv_haichen.getText());
        intentOrder.putExtra("g_time",format.format(gg_time.getTime()));
        intentOrder.putExtra("g_address",tv_haidian.getText().toString());

        intentOrder.putExtra("r_cityId",g_cityId);
        intentOrder.putExtra("r_cityName",tv_haichen.getText());
        intentOrder.putExtra("r_time",format.format(rr_time.getTime()));
        intentOrder.putExtra("r_address",tv_haidian.getText().toString());

        intentOrder.putExtra("rentType", rentType);
        intentOrder.putExtra("g_storeId",g_storeId);
        intentOrder.putExtra("r_storeId",g_storeId);
        intentOrder.putExtra("companyId",0+"");
        intentOrder.putExtra("g_type",0+"");
        intentOrder.putExtra("r_type",0+"");
        startActivity(intentOrder);

    }
    /**
     * Resets both times to now and moves the return by the span of dayType. For example, at 8-31
     * 20:00 month rent puts the return at 9-30 20:00 and shows 30 天. It then marks activeView as
     * selected in green and the other buttons as unselected in grey.
     */
    private void activeButton(String dayType, View activeView, View... views) {
        gg_time = Calendar.getInstance(Locale.CHINA);
        rr_time = Calendar.getInstance(Locale.CHINA);

        switch (dayType) {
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

            default:
                break;
        }
        // Calendar.MONTH counts from 0, so 1 is added for display.
        get_car_day.setText(gg_time.get(Calendar.MONTH) + 1 + "-" + gg_time.get(Calendar.DATE) + "  " + getWeek(gg_time));
        get_car_time.setText(gg_time.get(Calendar.HOUR_OF_DAY) + ":" + gg_time.get(Calendar.MINUTE));
        return_car_day.setText(rr_time.get(Calendar.MONTH) + 1 + "-" + rr_time.get(Calendar.DATE) + "  " + getWeek(rr_time));
        return_car_time.setText(rr_time.get(Calendar.HOUR_OF_DAY) + ":" + rr_time.get(Calendar.MINUTE));

        activeView.setSelected(true);
        ((Button) activeView).setTextColor(getResources().getColor(R.color.main_green));
        for (View view : views) {
            view.setSelected(false);
            ((Button) view).setTextColor(getResources().getColor(R.color.text_color_light_grey));
        }
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is mapped to a Chinese day
     * name. Any other value gives an empty string.
     */
    private String getWeek(Calendar date) {
        String week = "";
        int weekIndex = date.get(Calendar.DAY_OF_WEEK);
        switch (weekIndex) {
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
     * Holds the last dialog built by dateTimePickerDialog.
     */
    private AlertDialog dialog;


    /**
     * Builds and shows a date and time dialog. With timetype 1 it edits the pickup and with 2 the
     * return. It snapshots both calendars, sets listeners that write into them, sets start values
     * from the current hour and rentType, and returns the dialog that is already shown.
     */
    public AlertDialog dateTimePickerDialog(final int timetype) {

        // A new layout and new pickers are made on each call, so listeners from an earlier dialog
        // are not reused.
        LinearLayout dateTimeLayout = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.time_select, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.DatePicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.TimePicker);
        timePicker.setIs24HourView(true);
        // The times before the dialog, put back by cancel.
        final Calendar g_old = (Calendar) gg_time.clone();
        final Calendar r_old = (Calendar) rr_time.clone();
        // 监听器
        TimePicker.OnTimeChangedListener timeListener = new TimePicker.OnTimeChangedListener() {
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // The wheels write straight into gg_time or rr_time as they turn. Pressing cancel
                // puts the times from before the dialog back.
                if (timetype == 1) {
                    gg_time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    gg_time.set(Calendar.MINUTE, minute);
                } else if(timetype==2){
                    rr_time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    rr_time.set(Calendar.MINUTE, minute);
                }

            }
        };
        timePicker.setOnTimeChangedListener(timeListener);
        // 日期的监听器
        DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only the current year, month and day are used here, to stop dates before today.
                Calendar c = Calendar.getInstance(Locale.CHINA);
                int cyear = c.get(Calendar.YEAR);
                int cmonth = c.get(Calendar.MONTH);
                int cday = c.get(Calendar.DATE);
                int chour = c.get(Calendar.HOUR_OF_DAY);
                int cmin = c.get(Calendar.MINUTE);
                int csec = c.get(Calendar.SECOND);

                // A date before today puts the picker back to today. The listener passed is this
                // same one, so it stays attached.
                if (year < cyear || (year == cyear && monthOfYear < cmonth) || (year == cyear && monthOfYear == cmonth && dayOfMonth < cday)) {
                    view.init(cyear, cmonth, cday, this);
                }

                // A new pickup date also moves rr_time to the next day. Calendar is lenient by
                // default, so on the 31st of January, dayOfMonth + 1 = 32 rolls over to 1
                // February.
                if (timetype == 1) {
                    gg_time.set(Calendar.YEAR, year);

                    gg_time.set(Calendar.MONTH, monthOfYear);
                    gg_time.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    rr_time.set(Calendar.YEAR, year);
                    rr_time.set(Calendar.MONTH, monthOfYear);
                    rr_time.set(Calendar.DATE, dayOfMonth + 1);


                } else if (timetype == 2) {

                    // A return date on or before the pickup date makes the picker jump forward by
                    // rent type, measured from the pickup date: day rent goes to pickup + 1, month
                    // rent to pickup + 30, hour rent to the pickup day. The checks compare whole
                    // dates, as year * 10000 + month * 100 + day.
                    int picked = year * 10000 + monthOfYear * 100 + dayOfMonth;
                    // MONTH counts from 0, so the third month, fifth day encodes as year * 10000 +
                    // 205; both sides use the same encoding, so they compare correctly.
                    int pickup = gg_time.get(Calendar.YEAR) * 10000 + gg_time.get(Calendar.MONTH) * 100 + gg_time.get(Calendar.DATE);
                    if (picked <= pickup) {
                        if(rentType.equals("2")){
                            view.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE) + 1, this);
                        }
                        if(rentType.equals("3")&&dayOfMonth<=gg_time.get(Calendar.DATE)+30){
                            view.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE) + 30, this);
                        }
                        if(rentType.equals("1")&&picked<pickup){
                            view.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE), this);
                        }
                    }
                    rr_time.set(Calendar.YEAR, year);
                    rr_time.set(Calendar.MONTH, monthOfYear);
                    rr_time.set(Calendar.DATE, dayOfMonth);



                }
            }
        };
        // The current hour, not gg_time, decides the defaults. From 9 to 19 inclusive the pickers
        // show times from gg_time; outside that range they move to a later day.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        int cyear = c.get(Calendar.YEAR);
        int cmonth = c.get(Calendar.MONTH);
        int cday = c.get(Calendar.DATE);
        int chour = c.get(Calendar.HOUR_OF_DAY);
        int cmin = c.get(Calendar.MINUTE);
        int csec = c.get(Calendar.SECOND);

        // Pickup default: during those hours it shows gg_time as it is; otherwise it shows the day
        // after gg_time's date at 09:00.
        if (timetype == 1) {
            if (chour >= 9 && chour <= 19) {
                datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE), dateListener);
                timePicker.setCurrentHour(gg_time.get(Calendar.HOUR_OF_DAY));
                timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
            } else {
                datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE) + 1, dateListener);
                timePicker.setCurrentHour(9);
                timePicker.setCurrentMinute(0);
            }
        } else {
            // Return defaults follow rentType. Hour rent is the pickup time + 3 hours, so 15:20
            // shows 18:20, and outside hours it is the next day at 12. Day rent is + 1 day, or + 2
            // days at 9. Month rent is + 30 days, or + 31 days at 9.
            if(rentType.equals("1")) {
                if (chour >= 9 && chour <= 19) {
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE), dateListener);
                    timePicker.setCurrentHour(gg_time.get(Calendar.HOUR_OF_DAY) + 3);
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                } else {
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE) + 1, dateListener);
                    timePicker.setCurrentHour(12);
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                }
            }
            if(rentType.equals("2")) {
                if (chour >= 9 && chour <= 19) {
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE) + 1, dateListener);
                    timePicker.setCurrentHour(gg_time.get(Calendar.HOUR_OF_DAY));
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                } else {
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE) + 2, dateListener);
                    timePicker.setCurrentHour(9);
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                }
            }
            if(rentType.equals("3")){
                if (chour >= 9 && chour <= 19) {
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE) + 30, dateListener);
                    timePicker.setCurrentHour(gg_time.get(Calendar.HOUR_OF_DAY));
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                } else {
                    datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE) + 31, dateListener);
                    timePicker.setCurrentHour(9);
                    timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));
                }
            }
        }


        // OK reads the pickers directly, so the confirmed time is exactly what the wheels show,
        // whatever the listeners wrote.
        dialog = new AlertDialog.Builder(_context).setTitle("设置日期时间").setView(dateTimeLayout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (timetype == 1) {
                            gg_time.set(Calendar.YEAR, datePicker.getYear());
                            gg_time.set(Calendar.MONTH, datePicker.getMonth());
                            gg_time.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                            gg_time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            gg_time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                            // The date label is built from the picker, with 1 added to its
                            // zero-based month; Common.formatTime formats the minute.
                            get_car_day.setText(datePicker.getMonth() + 1 + "-" + datePicker.getDayOfMonth() + "  " + getWeek(gg_time));
                            get_car_time.setText(timePicker.getCurrentHour() + ":" + Common.formatTime(timePicker.getCurrentMinute()));
                            // Confirming a pickup puts the return at the rent type's default after
                            // it, as activeButton does: + 3 hours, + 1 day or + 30 days.
                            rr_time.setTimeInMillis(gg_time.getTimeInMillis());
                            rr_time.add(rentType.equals("1") ? Calendar.HOUR_OF_DAY : Calendar.DAY_OF_YEAR, rentType.equals("1") ? 3 : rentType.equals("3") ? 30 : 1);
                            return_car_day.setText(rr_time.get(Calendar.MONTH) + 1 + "-" + rr_time.get(Calendar.DATE) + "  " + getWeek(rr_time));
                            return_car_time.setText(rr_time.get(Calendar.HOUR_OF_DAY) + ":" + Common.formatTime(rr_time.get(Calendar.MINUTE)));
                        } else if(timetype==2){
                            rr_time.set(Calendar.YEAR, datePicker.getYear());
                            rr_time.set(Calendar.MONTH, datePicker.getMonth());
                            rr_time.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                            rr_time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            rr_time.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                            return_car_day.setText(datePicker.getMonth() + 1 + "-" + datePicker.getDayOfMonth() + "  " + getWeek(rr_time));
                            return_car_time.setText(timePicker.getCurrentHour() + ":" + Common.formatTime(timePicker.getCurrentMinute()));
                        }
                        // Whole hours between return and pickup, with the rest cut off, and whole
                        // days from those hours. For example, 09:00 to 08:30 the next day gives 23
                        // hours and 0 days.
                        long hTime = (rr_time.getTimeInMillis() - gg_time.getTimeInMillis()) / 1000 / 60 / 60;
                        long dTime = hTime / 24;
                        switch (rentType) {
                            case "1":
                                rent_day.setText("" + hTime);
                                rent_type.setText("小时");
                                break;
                            case "2":
                                rent_day.setText("" + dTime);
                                rent_type.setText("天");
                                break;
                            case "3":
                                rent_day.setText("" + dTime);
                                rent_type.setText("天");
                                break;

                            default:
                                break;
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listeners changed the original calendar objects in place, so cancel
                        // swaps in the clones made before the dialog. The labels are left alone
                        // because only OK updates them.
                        gg_time = g_old;
                        rr_time = r_old;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Same restore when the dialog is closed by back or by touching outside
                        // it, so every way out other than OK undoes the changes made while
                        // picking.
                        gg_time = g_old;
                        rr_time = r_old;
                    }
                }).show();
        // The dialog is already shown when it is returned.
        return dialog;
    }


}
