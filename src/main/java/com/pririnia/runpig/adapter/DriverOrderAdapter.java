/*
 * Shows pickup requests as single text rows from the list it was given. That list is kept by
 * reference, so changes to it need notifyDataSetChanged to show.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririnia.runpig.model.DriverOrder;

import java.util.List;

/** Rows of pickup points: kind, address and distance. */
public class DriverOrderAdapter extends BaseAdapter {
    final Context context;
    final List<DriverOrder> items;

    DriverOrderAdapter(Context context, List<DriverOrder> items) {
        this.context = context;
        this.items = items;
    }

    public static DriverOrderAdapter create(Context context, List<DriverOrder> items) {
        return new DriverOrderAdapter(context, items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DriverOrder getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = TextRows.row(context, convertView);
        DriverOrder o = items.get(position);
        // Type 0 is labelled 【实时】 and any other value 【预约】. For example, type 1, address "A" and
        // distance 3 give "【预约】A  3km".
        row.setText((o.getType() == 0 ? "【实时】" : "【预约】") + o.getAddress() + "  " + o.getDistanceKm() + "km");
        return row;
    }
}
