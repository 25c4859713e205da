/*
 * Backs a list of either cities or stores using item_city_or_shop rows. A null list, at creation
 * or in setData, becomes an empty list. Each row decides per item, not by type, whether it is a
 * store: a non-empty area name means store.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.CityOrShop;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of cities (name) or stores (name and address). Each row's R.id.tag_position tag is its
 * index in the list.
 */
public class CityOrShopAdapter extends BaseAdapter {
    final Context context;
    List<CityOrShop> items;
    final int type;

    CityOrShopAdapter(Context context, List<CityOrShop> items, int type) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<CityOrShop>();
        this.type = type;
    }

    public static CityOrShopAdapter newInstance(Context context, List<CityOrShop> items, int type) {
        return new CityOrShopAdapter(context, items, type);
    }

    public void setData(List<CityOrShop> items) {
        this.items = items != null ? items : new ArrayList<CityOrShop>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CityOrShop getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_city_or_shop, parent, false);
        CityOrShop item = items.get(position);
        // Example: area name "X" shows "X" plus an address line, while an empty area name shows
        // the city name with the address view GONE so it takes no space.
        boolean shop = !TextUtils.isEmpty(item.getArea_name());
        ((TextView) row.findViewById(R.id.item_name)).setText(shop ? item.getArea_name() : item.getCity_name());
        TextView address = (TextView) row.findViewById(R.id.item_address);
        // Clearing the text keeps a recycled store row's address out of a city row.
        address.setText(shop ? item.getAddress() : null);
        address.setVisibility(shop ? View.VISIBLE : View.GONE);
        // A click handler can read this tag to map a tapped view back to getItem.
        row.setTag(R.id.tag_position, position);
        return row;
    }
}
