/*
 * Lists payment records in item_payment rows from the given list, kept by reference with null as
 * an empty list. The time column turns an all-digit value into a formatted date and time; any
 * other value is shown as it is.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.PaymentsObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Rows of income and expense records: subject, amount and time. */
public class PaymentAdapter extends BaseAdapter {
    final Context context;
    List<PaymentsObject> items;

    PaymentAdapter(Context context, List<PaymentsObject> items) {
        this.context = context;
        this.items = items != null ? items : new ArrayList<PaymentsObject>();
    }

    public static PaymentAdapter create(Context context, List<PaymentsObject> items) {
        return new PaymentAdapter(context, items);
    }

    /**
     * Replaces the list reference; null becomes an empty list, so getCount never sees null.
     */
    public void setData(List<PaymentsObject> items) {
        this.items = items != null ? items : new ArrayList<PaymentsObject>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PaymentsObject getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_payment, parent, false);
        // A time of only digits is multiplied by 1000 for Date, e.g. "60" becomes 60000 ms, and is
        // formatted in the device's default time zone with a new SimpleDateFormat per row. A null
        // or non-digit time is shown unchanged.
        PaymentsObject p = items.get(position);
        ((TextView) row.findViewById(R.id.payment_subject)).setText(p.getSubject());
        ((TextView) row.findViewById(R.id.payment_amount)).setText(p.getPay_amount());
        // the time comes as Unix seconds
        ((TextView) row.findViewById(R.id.payment_time)).setText(p.getTime() == null || !p.getTime().matches("\\d+") ? p.getTime()
                : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(p.getTime()) * 1000)));
        return row;
    }
}
