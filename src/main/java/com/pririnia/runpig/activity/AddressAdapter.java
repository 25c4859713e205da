package com.pririnia.runpig.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririnia.runpig.model.Order_Address;

/** Rows of the address list screen's addresses: name, phone, area and street. */
public class AddressAdapter extends BaseAdapter {
    final Order_AddressListActivity activity;

    public AddressAdapter(Order_AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.addresses.size();
    }

    @Override
    public Order_Address getItem(int position) {
        return activity.addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        Order_Address a = getItem(position);
        row.setText(a.getUser_name() + "  " + a.getUser_mobile() + "\n" + a.getArea() + " " + a.getAddress_detail());
        return row;
    }
}
