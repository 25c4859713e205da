/*
 * Collects the parameters for renting a shared car: pickup store, pickup and return times, rental
 * unit and return place. The store is chosen on Map_ChoicePlaceActivity under request code 999,
 * and its address is written back in onActivityResult. The unit selector keeps the chosen index
 * into rentUnitItems as its Integer tag; the return-time picker opens one unit ahead of now, and
 * refreshDurationText prints the date difference in that unit. A duration is shown only once both
 * startTimeValue and endTimeValue are non-empty.
 */
package com.pririnia.runpig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.DateDifference;
import com.pririnia.runpig.tools.DialogHelper;
import com.pririnia.runpig.tools.LayoutHelper;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Calendar;
import java.util.Date;

/**
 * 共享车辆=》车辆列表
 */
public class CarShareActivity extends BaseActivity {

    /* 时间选择View */
    RelativeLayout timeRow;
    /* 门店位置 */
    TextView locationText;
    /* 取车时间 */
    TextView startTimeText;
    /* 还车时间 */
    TextView endTimeText;
    /* 选择时长 */
    TextView unitSelector;
    /* 租车时长 */
    TextView durationText;
    /* 还车地点 */
    TextView returnAreaText;

    /**
     * Raw start and end time values; refreshDurationText treats either one being empty as no
     * duration yet.
     */
    String startTimeValue;
    String endTimeValue;

    //计算日期差额的对象
    DateDifference difference = new DateDifference();
    /**
     * Index order matters: 0 hours, 1 days, 2 months, 3 years, matching the switches in
     * refreshDurationText and onClick.
     */
    final String[] rentUnitItems = {"小时", "天", "月", "年"};
    final String[] returnPlaceItems = {"原门店还车", "异地门店还车"};

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_car_share,
                "共享车辆", true, false, 0, null));

        locationText = (TextView) findViewById(R.id.rent_car_location_view);
        locationText.setOnClickListener(this);

        timeRow = (RelativeLayout) findViewById(R.id.timer_row);

        timeRow.findViewById(R.id.take_car_view).setOnClickListener(this);
        timeRow.findViewById(R.id.return_car_view).setOnClickListener(this);

        startTimeText = (TextView) timeRow.findViewById(R.id.from_text_view);
        endTimeText = (TextView) timeRow.findViewById(R.id.to_text_view);

        unitSelector = (TextView) findViewById(R.id.rental_unit_selector);
        unitSelector.setOnClickListener(this);
        // Text and tag start together on index 1, days; whatever changes the unit must update both
        // and store the tag as an Integer, or the casts below throw.
        unitSelector.setText(rentUnitItems[1]);
        unitSelector.setTag(1);

        durationText = (TextView) timeRow.findViewById(R.id.duration_text_view);

        returnAreaText = (TextView) findViewById(R.id.return_place_view);
        returnAreaText.setOnClickListener(this);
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
     * 开始计算时长
     */
    final void refreshDurationText() {
        /* 找到选择的长度 */
        if (!TextUtils.isEmpty(startTimeValue) && !TextUtils.isEmpty(endTimeValue)) {
            // An index outside 0 to 3 leaves the duration text as it was.
            int unitTag = (Integer) unitSelector.getTag();
            switch (unitTag) {
                case 0: {
                    /* 租赁小时 */
                    durationText.setText(difference.getDifference_Hour());
                    break;
                }
                case 1: {
                    /* 租赁天数 */
                    durationText.setText(difference.getDifference_Day());
                    break;
                }
                case 2: {
                    /* 租赁月 */
                    durationText.setText(difference.getDifference_Month());
                    break;
                }
                case 3: {
                    /* 租赁年 */
                    durationText.setText(difference.getDifference_Year());
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rent_car_location_view: {
                startActivityForResult(new Intent(this,
                                Map_ChoicePlaceActivity.class),
                        999);
                break;
            }

            case R.id.take_car_view: {
			/* 取车时间 */
                Calendar startCalendar = Calendar.getInstance();
                // The pickup picker opens at the current time.
                new PickupTimePicker(this, this, startCalendar).show(false, -1);
                break;
            }
            case R.id.return_car_view: {
			/* 还车时间 */
                Calendar endCalendar = Calendar.getInstance();
                // Clearing and then setting the current time leaves the calendar at now; one unit
                // is then added, so with tag 2 the return picker opens one month from now, and
                // with an unknown index it opens at now.
                endCalendar.clear();
                endCalendar.setTime(new Date());

                int selectIndex = (Integer) unitSelector.getTag();
                switch (selectIndex) {
                    case 0: {
                        /* 小时 */
                        endCalendar.add(Calendar.HOUR_OF_DAY, 1);
                        break;
                    }
                    case 1: {
                        /* 天 */
                        endCalendar.add(Calendar.DAY_OF_MONTH, 1);
                        break;
                    }
                    case 2: {
                        /* 月 */
                        endCalendar.add(Calendar.MONTH, 1);
                        break;
                    }
                    case 3: {
                        /* 年 */
                        endCalendar.add(Calendar.YEAR, 1);
                        break;
                    }
                    default:
                        break;
                }

                new ReturnTimePicker(this, this, endCalendar).show(false, -1);

                break;
            }
            case R.id.rental_unit_selector: {
			/* 选择租赁时间单位 */
                // This popup is kept in popupWindow, while the return-place popup below is not.
                popupWindow = DialogHelper
                        .showPopup(this, view, null, rentUnitItems,
                                new RentUnitItemClickListener(this, (TextView) view));
                break;
            }
            case R.id.return_place_view: {
			/* 还车地点 */
                returnAreaText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.ic_arrow_red, 0);

                DialogHelper.showPopup(this, view, null, returnPlaceItems,
                        new ReturnPlaceItemClickListener(this));
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /* 选择门店回调 */
        super.onActivityResult(requestCode, resultCode, data);
        // The store picker (request code 999) replies RESULT_OK with the place.
        if (data != null && requestCode == 999 && resultCode == RESULT_OK) {
            PoiInfo info = (PoiInfo) data
                    .getParcelableExtra("Map_ResultExtra");
            // Shown when the result carries no PoiInfo or its address is empty.
            String address = "未知地址";
            if (info != null && !TextUtils.isEmpty(info.address)) {
                address = info.address;
            }
            locationText.setText(address);
        }
    }
}
