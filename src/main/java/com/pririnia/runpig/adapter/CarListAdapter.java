/*
 * Feeds bookable cars into item_order_car rows, copying the given list into its own. Later changes
 * to the caller's list therefore show only after setData. getView takes the picture from the
 * bitmap cache when it can; otherwise it shows a placeholder and asks ImageDownloader for the
 * thumbnail.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.Result_OrderCarList;
import com.pririnia.runpig.tools.imagemanagae.BitmapUtils;
import com.pririnia.runpig.tools.imagemanagae.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/** Rows of bookable cars: thumbnail, model, specs, store and unit price. */
public class CarListAdapter extends BaseAdapter {
    final Context context;
    /**
     * Own copy of the cars; only setData fills it, and create calls setData for the first list.
     */
    final List<Result_OrderCarList> items = new ArrayList<Result_OrderCarList>();

    /**
     * Package-private; other callers use create, which also loads the first list.
     */
    CarListAdapter(Context context) {
        this.context = context;
    }

    public static CarListAdapter create(Context context, List<Result_OrderCarList> cars) {
        CarListAdapter adapter = new CarListAdapter(context);
        adapter.setData(cars);
        return adapter;
    }

    /**
     * A null list clears the rows instead of failing.
     */
    public void setData(List<Result_OrderCarList> cars) {
        items.clear();
        if (cars != null) {
            items.addAll(cars);
        }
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
        // A recycled row is reused as it is. Every view below is set again, so nothing from an
        // earlier car is left behind.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_order_car, parent, false);
        // The specs line joins gear, seat count followed by 座, and area name with spaces. For
        // example, gear "自动", 5 seats and area "X" give "自动 5座 X".
        Result_OrderCarList car = items.get(position);
        ImageView picture = (ImageView) row.findViewById(R.id.car_picture);
        // An empty thumbnail URL skips the cache lookup and leaves bitmap null.
        Bitmap bitmap = TextUtils.isEmpty(car.getThumb_url()) ? null : BitmapUtils.getCachedBitmap(context, car.getThumb_url(), false);
        if (BitmapUtils.isInvalid(bitmap)) {
            picture.setImageResource(R.drawable.car_loading);
            // No download is requested for an empty URL, so such rows keep the placeholder.
            if (!TextUtils.isEmpty(car.getThumb_url())) {
                ImageDownloader.download(context, car.getThumb_url(), 0, 0, false);
            }
        } else {
            picture.setImageBitmap(bitmap);
        }
        ((TextView) row.findViewById(R.id.car_model)).setText(car.getModel_name());
        ((TextView) row.findViewById(R.id.car_specs)).setText(car.getCar_gear() + " " + car.getPassenger_no() + "座 " + car.getArea_name());
        ((TextView) row.findViewById(R.id.car_price)).setText("\u00A5" + car.getFir_price());
        return row;
    }
}
