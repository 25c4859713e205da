/*
 * Lists rental orders in item_rental_order rows, with setData keeping the given list by reference
 * and null as an empty list. getView takes the car picture from the bitmap cache or shows a
 * placeholder and starts a download. It also maps the numeric status through STATUS.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.Result_GetOrderCarList;
import com.pririnia.runpig.tools.imagemanagae.BitmapUtils;
import com.pririnia.runpig.tools.imagemanagae.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of rental orders: car picture (from the image cache, fetched when missing), model, status
 * and amount.
 */
public class RentalCarAdapter extends BaseAdapter {
    /**
     * Indexed by the parsed status; indices 2, 4 and 5 are empty, so those statuses show no text.
     * For example, "3" shows 正在租用 and "2" shows nothing.
     */
    static final String[] STATUS = {"未付款", "正在预约", "", "正在租用", "", "", "待返押金", "交易成功"};

    final Context context;
    List<Result_GetOrderCarList> items = new ArrayList<Result_GetOrderCarList>();

    RentalCarAdapter(Context context) {
        this.context = context;
    }

    public static RentalCarAdapter getInstance(Context context) {
        return new RentalCarAdapter(context);
    }

    public void setData(List<Result_GetOrderCarList> items) {
        this.items = items != null ? items : new ArrayList<Result_GetOrderCarList>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_rental_order, parent, false);
        Result_GetOrderCarList car = items.get(position);
        ImageView picture = (ImageView) row.findViewById(R.id.rental_picture);
        Bitmap bitmap = BitmapUtils.getCachedBitmap(context, car.getThumb_url(), false);
        // When the cache has no usable bitmap, the placeholder is shown and a download is started.
        // ImageDownloader is not given this view, so the picture appears on a later bind that
        // finds it cached.
        if (BitmapUtils.isInvalid(bitmap)) {
            picture.setImageResource(R.drawable.car_loading);
            ImageDownloader.download(context, car.getThumb_url(), 0, 0, false);
        } else {
            picture.setImageBitmap(bitmap);
        }
        ((TextView) row.findViewById(R.id.rental_model)).setText(car.getModel_name());
        // -1 stays for a null or non-numeric status. That leaves the status text blank, as does
        // any value of 8 or more.
        int status = -1;
        try {
            status = Integer.parseInt(car.getStatus());
        } catch (NumberFormatException e) {
            // no status text
        }
        ((TextView) row.findViewById(R.id.rental_status)).setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
        ((TextView) row.findViewById(R.id.rental_amount)).setText("\u00A5" + car.getActual_charge());
        // The amount line shows the actual charge after a ¥ sign.
        return row;
    }
}
