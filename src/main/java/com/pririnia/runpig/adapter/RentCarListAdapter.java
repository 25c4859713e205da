/*
 * Shows rentable cars as text rows. With a null list it reads CarList_RantActivity.rentCarList by
 * reference, so changes made to that static list show here after notifyDataSetChanged.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.activity.CarList_RantActivity;
import com.pririnia.runpig.model.Result_GetRentCarList;

import java.util.List;

/** Rows of the rentable cars in CarList_RantActivity.rentCarList (or the given list); each row is tagged with its position. */
public class RentCarListAdapter extends BaseAdapter {
    final Context context;
    final List<Result_GetRentCarList> items;

    RentCarListAdapter(Context context, List<Result_GetRentCarList> items) {
        this.context = context;
        // The list is fixed at construction; there is no setData to replace it.
        this.items = items != null ? items : CarList_RantActivity.rentCarList;
    }

    public static RentCarListAdapter newInstance(Context context, List<Result_GetRentCarList> items) {
        return new RentCarListAdapter(context, items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Result_GetRentCarList getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = TextRows.row(context, convertView);
        Result_GetRentCarList car = items.get(position);
        // Example: model "M", price 200 and area "A" give "M  ¥200", with "A" on the next line.
        row.setText(car.getModel() + "  \u00A5" + car.getFir_price() + "\n" + car.getArea_name());
        // The position tag lets a click handler map the tapped row back to getItem.
        row.setTag(R.id.tag_position, position);
        return row;
    }
}
