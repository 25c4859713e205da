/*
 * Lists nearby POIs as text rows. Each new list is copied into the adapter's own, so the caller's
 * list can change freely afterwards.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/** Rows of nearby places: name and address. */
public class NearbyPoiAdapter extends BaseAdapter {
    final Context context;
    final List<PoiInfo> items = new ArrayList<PoiInfo>();

    NearbyPoiAdapter(Context context) {
        this.context = context;
    }

    public static NearbyPoiAdapter newInstance(Context context) {
        return new NearbyPoiAdapter(context);
    }

    /**
     * A null list empties the rows; the view is redrawn either way.
     */
    public void setData(List<PoiInfo> pois) {
        items.clear();
        if (pois != null) {
            items.addAll(pois);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PoiInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = TextRows.row(context, convertView);
        PoiInfo p = items.get(position);
        // The address line is added only when the address is non-empty. For example, name "A" with
        // no address shows just "A".
        row.setText(p.name + (TextUtils.isEmpty(p.address) ? "" : "\n" + p.address));
        return row;
    }
}
