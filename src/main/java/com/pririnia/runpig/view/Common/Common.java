/*
 * Fills an order summary card from an OrderModel and supplies small date-formatting helpers.
 * setOrderItem looks up the card's views under rootView, writes the order number with a
 * status-specific colour scheme, the car details and image, and the pickup and return place. It
 * then parses both pickup and return times to show each as month-day, weekday and hour:minute. The
 * same two parsed times give the rental length, shown in hours, days or months according to
 * rentType. getWeek and formatTime serve that date display and keep no state.
 */
package com.pririnia.runpig.view.Common;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.BitmapCache;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.model.OrderModel;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Common {

    public static void setOrderItem(Context _context, final View rootView, final OrderModel model) {
        // A new ImageLoader with its own new BitmapCache is built on every call, using
        // GsonRequest's request queue.
        ImageLoader imageLoader = new ImageLoader(GsonRequest.getRequestQueue(_context), new BitmapCache());

        TextView order_no = (TextView) rootView.findViewById(R.id.order_no);
        NetworkImageView car_img = (NetworkImageView) rootView.findViewById(R.id.car_img);
        TextView car_name = (TextView) rootView.findViewById(R.id.car_name);
        TextView car_van = (TextView) rootView.findViewById(R.id.car_van);
        TextView car_pailiang = (TextView) rootView.findViewById(R.id.car_pailiang);
        TextView car_space = (TextView) rootView.findViewById(R.id.car_space);
        TextView get_car_type = (TextView) rootView.findViewById(R.id.get_car_type);
        TextView get_car_info = (TextView) rootView.findViewById(R.id.get_car_info);
        TextView return_car_type = (TextView) rootView.findViewById(R.id.return_car_type);
        TextView return_car_info = (TextView) rootView.findViewById(R.id.return_car_info);
        TextView rent_type = (TextView) rootView.findViewById(R.id.rent_type);
        TextView rent_day = (TextView) rootView.findViewById(R.id.rent_day);

        TextView get_car_time = (TextView) rootView.findViewById(R.id.get_car_time);
        TextView return_car_time = (TextView) rootView.findViewById(R.id.return_car_time);
        TextView get_car_day = (TextView) rootView.findViewById(R.id.get_car_day);
        TextView return_car_day = (TextView) rootView.findViewById(R.id.return_car_day);

        RelativeLayout rl_fdk = (RelativeLayout) rootView.findViewById(R.id.rl_fdk);

        // With no order number, the order number and status views are left untouched; order_status
        // is looked up only in this branch.
        if (model.orderno != null) {
            TextView order_status = (TextView) rootView.findViewById(R.id.order_status);
            order_no.setText("订单编号：" + model.orderno);
            order_status.setText(model.statusName);
            // Three status names get white or grey text and their own background; any other status
            // keeps the card's current colours.
            if(model.statusName.equals("已付款")){
                order_no.setTextColor(Color.WHITE);
                order_status.setTextColor(Color.WHITE);
                rl_fdk.setBackgroundResource(R.drawable.view_shape_fqd);
            }else if(model.statusName.equals("待付款")){
                order_no.setTextColor(Color.WHITE);
                order_status.setTextColor(Color.WHITE);
                rl_fdk.setBackgroundResource(R.drawable.view_shape_fqd1);
            }else if(model.statusName.equals("已取消")){
                order_no.setTextColor(Color.parseColor("#666666"));
                order_status.setTextColor(Color.parseColor("#666666"));
                rl_fdk.setBackgroundResource(R.drawable.view_shape_fqd2);
            }
        }


        car_img.setImageUrl(model.carInfo.carImg, imageLoader);
        car_img.setDefaultImageResId(R.drawable.car_loading);
        car_name.setText(model.carInfo.name);
        car_van.setText(model.carInfo.van);
        car_pailiang.setText(model.carInfo.pailiang + "  " + model.carInfo.amt);

        car_space.setText(model.carInfo.space);

        // Type 1 means the car is delivered to an address, shown with the city; any other type
        // shows the store name.
        if (model.info.getCar.type == 1) {
            get_car_type.setText("送车地址");
            get_car_info.setText(model.info.getCar.cityName + "  " + model.info.getCar.address);
        } else {
            get_car_type.setText("取车门店");
            get_car_info.setText(model.info.getCar.storeName);
        }

        if (model.info.returnCar.type == 1) {
            return_car_type.setText("取车地址");
            return_car_info.setText(model.info.returnCar.cityName + "  " + model.info.returnCar.address);
        } else {
            return_car_type.setText("还车门店");
            return_car_info.setText(model.info.returnCar.storeName);
        }


        // Both calendars start at the current time and keep it if parsing fails, in which case
        // diff stays 0 and the rental length shows as 0.
        Calendar gg_time = Calendar.getInstance(Locale.CHINA);
        Calendar rr_time = Calendar.getInstance(Locale.CHINA);

        long diff = 0;
        // Both dateTime strings must match yyyy-MM-dd HH:mm; a ParseException on either one skips
        // all four assignments below.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date g_date = sdf.parse(model.info.getCar.dateTime);
            Date r_date = sdf.parse(model.info.returnCar.dateTime);
            diff = r_date.getTime() - g_date.getTime();
            gg_time.setTime(g_date);
            rr_time.setTime(r_date);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }


        // Calendar.MONTH counts from 0, hence the +1; month and day are padded to two digits,
        // while the hour below is not, so nine minutes past five in the morning shows as 5:09.
        get_car_day.setText(formatTime(gg_time.get(Calendar.MONTH) + 1) + "-" + formatTime(gg_time.get(Calendar.DAY_OF_MONTH)) + "  " + getWeek(gg_time));
        get_car_time.setText(gg_time.get(Calendar.HOUR_OF_DAY) + ":" + formatTime(gg_time.get(Calendar.MINUTE)));

        return_car_day.setText(formatTime(rr_time.get(Calendar.MONTH) + 1) + "-" + formatTime(rr_time.get(Calendar.DAY_OF_MONTH)) + "  " + getWeek(rr_time));
        return_car_time.setText(rr_time.get(Calendar.HOUR_OF_DAY) + ":" + formatTime(rr_time.get(Calendar.MINUTE)));

        // rentType 1 is shown in hours, 2 in hours or days, 3 in months; any other value leaves
        // rent_day and rent_type unchanged.
        switch (model.info.rentType) {
            case 1:
                // Integer division truncates before Math.round sees the value, so 90 minutes
                // (5,400,000 ms) shows 1 hour.
                rent_day.setText(Math.round(diff / (1000 * 60 * 60)) + "");
                rent_type.setText("小时");
                break;
            case 2:
                // Under 24 hours the length is shown in hours; from 24 hours it is whole days, so
                // 36 hours gives 1 day.
                if (diff < 1000 * 60 * 60 * 24) {
                    rent_day.setText(Math.round(diff / (1000 * 60 * 60)) + "");
                    rent_type.setText("小时");
                } else {
                    rent_day.setText(Math.round(diff / (1000 * 60 * 60 * 24)) + "");
                    rent_type.setText("天");
                }
                break;
            case 3:
                // 30-day months, computed in long to avoid int overflow
                rent_day.setText(Math.round(diff / (1000L * 60 * 60 * 24 * 30)) + "");
                rent_type.setText("月");
                break;
        }
    }

    private static String getWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; a value outside that range returns
        // the empty string.
        int mWay = calendar.get(Calendar.DAY_OF_WEEK);
        String week = "";
        switch (mWay) {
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
     * Pads only one-character results, so 7 becomes 07 while 12 and -5 are returned as they are.
     */
    public static String formatTime(int i) {
        String format = "" + i;
        if (format.length() == 1) {
            format = "0" + format;
        }
        return format;
    }

}
