package com.pririnia.runpig.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Rows of 专车 names; the screen that makes it has no source of them, so it stays empty. */
public class SpeciallyCarListAdapter extends BaseAdapter {
    final Context context;
    final List<String> items = new ArrayList<String>();

    SpeciallyCarListAdapter(Context context) {
        this.context = context;
    }

    public static SpeciallyCarListAdapter newInstance(Context context) {
        return new SpeciallyCarListAdapter(context);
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
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(items.get(position));
        return row;
    }
}
