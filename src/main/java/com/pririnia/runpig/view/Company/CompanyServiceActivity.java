/*
 * Lets a company member pick one of the company's stores and a pickup and return time, then opens
 * CarTypeActivity with them as string extras. setupView sends a GET for the company info. On
 * success it fills the spinner with store names in store order and keeps the response in
 * companyInfo, which the submit handler later indexes by spinner position. The two calendars
 * gg_time and rr_time are shared state: dateTimePickerDialog's listeners and buttons change them,
 * and submit reads them. Submit goes ahead only when the return time is at least one hour after
 * pickup and a store is selected.
 */
package com.pririnia.runpig.view.Company;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.interfaces.Consts;
import com.pririnia.runpig.model.CompanyModel;
import com.pririnia.runpig.model.StoreInfo;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Car.CarActivity;
import com.pririnia.runpig.view.Car.CarTypeActivity;
import com.android.volley.Request;
import com.android.volley.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 企业服务
 */
public class CompanyServiceActivity extends BaseActivity {

    /**
     * Formats both the field text and the g_time and r_time extras. Hour 14 and minute 5, for
     * example, give "14:05" in the time part, because HH is 24-hour and minutes are zero padded.
     */
    public static final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private Spinner spinner;
    private TextView company_name, repo;
    /**
     * Stays null until a response arrives with code 0 and non-null data. Submit reads stores from
     * it by spinner position.
     */
    private CompanyModel.CompanyInfo companyInfo;

    /**
     * Backs the spinner adapter directly. Entries follow the order of companyInfo.stores, so a
     * spinner position is also an index into that list.
     */
    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;


    private Button submit_company_bt;
    private EditText get_car_day, return_car_day;
    /**
     * Pickup time, with rr_time as the return time. Both are taken at construction a moment apart,
     * so their gap is near zero and submit refuses until the user sets them.
     */
    public Calendar gg_time = Calendar.getInstance(Locale.CHINA);
    public Calendar rr_time = Calendar.getInstance(Locale.CHINA);

    private View filter_tab;

    public CompanyServiceActivity() {
        super(R.layout.activity_company_service);
    }

    @Override
    protected void setupView() {
        initTitleBar("企业服务", null, true);

        company_name = (TextView) findViewById(R.id.company_name);
        repo = (TextView) findViewById(R.id.repo);

        spinner = (Spinner) findViewById(R.id.storeSpinner);

        data_list = new ArrayList<String>();

        // The adapter holds data_list itself rather than a copy of it. Adding names to the list
        // later and calling notifyDataSetChanged is therefore enough to show them.
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arr_adapter);


        // The GET goes to Consts.domain + Consts.URL_companyInfo and is parsed into CompanyModel.
        // Only a success listener is given here.
        GsonRequest<CompanyModel> request = new GsonRequest<>(_context, Request.Method.GET, Consts.domain + Consts.URL_companyInfo, CompanyModel.class, new Response.Listener<CompanyModel>() {
            @Override
            public void onResponse(CompanyModel response) {
                // Code 0 with data is the only accepted reply; anything else shows response.msg.
                // If stores is null the list stays empty but companyInfo is still set, so the
                // spinner has no selection and submit stops at the store check.
                if (response.code == 0 && response.data != null) {
                    if (response.data.stores != null) {
                        for (StoreInfo store : response.data.stores) {
                            data_list.add(store.storeName);
                        }
                    }
                    //通知适配器更新数据
                    arr_adapter.notifyDataSetChanged();

                    company_name.setText(response.data.companyName);
                    repo.setText(response.data.repo);
                    companyInfo = response.data;
                } else {
                    Toast.makeText(_context, response.msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The reply arrives later, so the button can be pressed while companyInfo is still null.
        // The empty spinner then reports INVALID_POSITION and the store check stops it before
        // companyInfo is read.
        request.start();

        submit_company_bt = (Button) findViewById(R.id.submit_company_bt);
        submit_company_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // The gap is in milliseconds, and 60 * 60 * 1000 = 3,600,000. Pickup 10:00 with
                // return 10:59 gives 3,540,000 and is refused, while return 11:00 gives exactly
                // 3,600,000 and passes. A return before pickup gives a negative gap and is refused
                // too.
                if ((rr_time.getTime().getTime() - gg_time.getTime().getTime()) < 60 * 60 * 1000) {
                    Toast.makeText(_context, "请选择正确的租用时间", Toast.LENGTH_SHORT).show();
                } else if (spinner.getSelectedItemPosition() == AdapterView.INVALID_POSITION) {
                    // No store is listed until the company request has succeeded with stores.
                    Toast.makeText(_context, "请选择门店", Toast.LENGTH_SHORT).show();
                } else {
                    // City ids, city names and coordinates are fixed to "0" or "". The pickup and
                    // return address and store id all come from the one selected store.
                    Intent intent = new Intent(_context, CarTypeActivity.class);
                    intent.putExtra("g_cityId", "0");
                    intent.putExtra("g_cityName", "");
                    intent.putExtra("g_time", format.format(gg_time.getTime()));
                    // Spinner positions map one to one onto companyInfo.stores, because data_list
                    // is filled in store order when the company request succeeds.
                    intent.putExtra("g_address", companyInfo.stores.get(spinner.getSelectedItemPosition()).storeName);
                    intent.putExtra("g_lat", "0");
                    intent.putExtra("g_lng", "0");

                    intent.putExtra("r_cityId", "0");
                    intent.putExtra("r_cityName", "");
                    intent.putExtra("r_time", format.format(rr_time.getTime()));
                    intent.putExtra("r_address", companyInfo.stores.get(spinner.getSelectedItemPosition()).storeName);
                    intent.putExtra("r_lat", "0");
                    intent.putExtra("r_lng", "0");

                    // These four extras are fixed strings, the same on every submit.
                    intent.putExtra("rentType", "2");
                    // Concatenating with "" turns storeId into the String the extra carries.
                    intent.putExtra("g_storeId", "" + companyInfo.stores.get(spinner.getSelectedItemPosition()).storeId);
                    intent.putExtra("r_storeId", "" + companyInfo.stores.get(spinner.getSelectedItemPosition()).storeId);
                    intent.putExtra("g_type", "0");
                    intent.putExtra("r_type", "0");
                    intent.putExtra("companyId", "1");
                    intent.putExtra("isCompany", "1");
                    startActivity(intent);
                }
            }
        });

        get_car_day = (EditText) findViewById(R.id.get_car_day);
        // TYPE_NULL gives the field no editable text input, so its text only changes when the
        // dialog's OK button writes it.
        get_car_day.setInputType(InputType.TYPE_NULL);
        return_car_day = (EditText) findViewById(R.id.return_car_day);
        return_car_day.setInputType(InputType.TYPE_NULL);

        get_car_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 selects the pickup calendar and 2 the return one. Any other value makes the
                // listeners and the OK button change neither.
                dateTimePickerDialog(1);
            }
        });

        return_car_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateTimePickerDialog(2);
            }
        });

        // Opens CarActivity, with no extras attached.
        filter_tab = findViewById(R.id.filter_tab);
        filter_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(_context, CarActivity.class));
            }
        });

    }


    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog dialog;

    /**
     * The change listeners write straight into the chosen calendar; Cancel puts the times from
     * before the dialog back. Only OK refreshes the field text.
     */
    public AlertDialog dateTimePickerDialog(final int timetype) {
        // A fresh layout is inflated on every call, and datePicker and timePicker are reassigned
        // to it, so the OK button reads the pickers of the dialog now showing.
        LinearLayout dateTimeLayout = (LinearLayout) LayoutInflater.from(_context).inflate(R.layout.time_select, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.DatePicker);
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.TimePicker);

        timePicker.setIs24HourView(true);
        // The times before the dialog, put back by cancel.
        final Calendar g_old = (Calendar) gg_time.clone();
        // Clones are needed because the listeners change gg_time and rr_time in place. A plain
        // reference would follow those changes and restore nothing.
        final Calendar r_old = (Calendar) rr_time.clone();
        TimePicker.OnTimeChangedListener timeListener = new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                // Runs on each turn of the clock, so the chosen calendar changes before OK is
                // pressed. That is why Cancel has to restore it.
                if (timetype == 1) {
                    gg_time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    gg_time.set(Calendar.MINUTE, minute);
                } else if (timetype == 2) {
                    rr_time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    rr_time.set(Calendar.MINUTE, minute);
                }
            }
        };
        timePicker.setOnTimeChangedListener(timeListener);

        DatePicker.OnDateChangedListener dateListener = new DatePicker.OnDateChangedListener() {

            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Month is zero based here, as in Calendar.MONTH, so it is stored without
                // adjustment.
                if (timetype == 1) {
                    gg_time.set(Calendar.YEAR, year);
                    gg_time.set(Calendar.MONTH, monthOfYear);
                    gg_time.set(Calendar.DATE, dayOfMonth);

                } else if (timetype == 2) {
                    rr_time.set(Calendar.YEAR, year);
                    rr_time.set(Calendar.MONTH, monthOfYear);
                    rr_time.set(Calendar.DATE, dayOfMonth);
                }
            }
        };
        // Both pickers open on the pickup time, whichever field is being set.
        datePicker.init(gg_time.get(Calendar.YEAR), gg_time.get(Calendar.MONTH), gg_time.get(Calendar.DATE), dateListener);

        timePicker.setCurrentHour(gg_time.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(gg_time.get(Calendar.MINUTE));

        dialog = new AlertDialog.Builder(_context).setTitle("设置日期时间")
                .setView(dateTimeLayout).setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    // Copies all five fields from the pickers again, so the calendar matches what
                    // is shown even if a change listener did not fire. Seconds and milliseconds
                    // are never set, so they keep the values from when the calendar was created.
                    public void onClick(DialogInterface dialog, int which) {
                        if (timetype == 1) {
                            gg_time.set(Calendar.YEAR, datePicker.getYear());
                            gg_time.set(Calendar.MONTH, datePicker.getMonth());
                            gg_time.set(Calendar.DATE, datePicker.getDayOfMonth());
                            gg_time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            gg_time.set(Calendar.MINUTE, timePicker.getCurrentMinute());

                            get_car_day.setText(format.format(gg_time.getTime()));

                        } else if (timetype == 2) {
                            rr_time.set(Calendar.YEAR, datePicker.getYear());
                            rr_time.set(Calendar.MONTH, datePicker.getMonth());
                            rr_time.set(Calendar.DATE, datePicker.getDayOfMonth());
                            rr_time.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            rr_time.set(Calendar.MINUTE, timePicker.getCurrentMinute());

                            return_car_day.setText(format.format(rr_time.getTime()));

                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    // Replaces both fields with the snapshots, which also undoes any live edits
                    // the listeners made during this dialog.
                    public void onClick(DialogInterface dialog, int which) {
                        gg_time = g_old;
                        rr_time = r_old;
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                    // Back or a touch outside the dialog cancels it without going through the
                    // negative button, so the same restore is repeated here.
                    public void onCancel(DialogInterface dialog) {
                        gg_time = g_old;
                        rr_time = r_old;
                    }
                }).show();
        // The dialog has already been shown by this point. The callers in this class ignore the
        // returned value.
        return dialog;
    }

    /**
     * Maps DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, to a weekday name. Any other value
     * returns "".
     */
    private String getWeek(Calendar calendar) {
        String week = "";
        int weekNumber = calendar.get(Calendar.DAY_OF_WEEK);
        switch (weekNumber) {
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
}
