/*
 * Adapter over the owning Order_AddressListActivity's addresses list. It reads that list on every
 * call instead of keeping a copy, so rows show whatever the list holds when the ListView asks.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.Order_Address;

/** Rows of the delivery address list: recipient and mobile, area and detail, invoice title. */
public class AddressAdapter extends BaseAdapter {
    final Order_AddressListActivity activity;

    public AddressAdapter(Context context) {
        // The context is cast to Order_AddressListActivity, so building this adapter with any
        // other context throws ClassCastException.
        this.activity = (Order_AddressListActivity) context;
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
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Otherwise it inflates item_address without
        // attaching it to parent, as ListView requires.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_address, parent, false);
        Order_Address address = getItem(position);
        ((TextView) row.findViewById(R.id.address_user)).setText(address.getUser_name() + "  " + address.getUser_mobile());
        ((TextView) row.findViewById(R.id.address_detail)).setText(address.getArea() + " " + address.getAddress_detail());
        ((TextView) row.findViewById(R.id.address_invoice)).setText(address.getInvoice_title());
        return row;
    }
}
