package com.pririnia.runpig.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Rows of names (充电站 here, 专车 in SpeciallyCarListAdapter); the screen that makes it has no source of them, so it stays empty. */
public class ChargeStationAdapter extends BaseAdapter {
    final Context context;
    final List<String> items = new ArrayList<String>();

    ChargeStationAdapter(Context context) {
        this.context = context;
    }

    public static ChargeStationAdapter newInstance(Context context) {
        return new ChargeStationAdapter(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = TextRows.row(context, convertView);
        row.setText(items.get(position));
        return row;
    }
}
