/*
 * Shows charge orders in item_park_order rows, mapping each order's numeric status text through
 * STATUS to a label. setData keeps the given list by reference, with null turned into an empty
 * list.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.Result_ChargeOrderList;

import java.util.ArrayList;
import java.util.List;

/** Rows of charge orders: area, status and amount. */
public class ParkOrderAdapter extends BaseAdapter {
    /**
     * Indexed by the parsed status; indices 2 and 4 both read 交易成功.
     */
    static final String[] STATUS = {"未付款", "正在充电", "交易成功", "订单取消", "交易成功"};

    final Context context;
    List<Result_ChargeOrderList> items = new ArrayList<Result_ChargeOrderList>();

    ParkOrderAdapter(Context context) {
        this.context = context;
    }

    public static ParkOrderAdapter getInstance(Context context) {
        return new ParkOrderAdapter(context);
    }

    public void setData(List<Result_ChargeOrderList> items) {
        this.items = items != null ? items : new ArrayList<Result_ChargeOrderList>();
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
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_park_order, parent, false);
        Result_ChargeOrderList order = items.get(position);
        ((TextView) row.findViewById(R.id.park_area)).setText(order.getArea_name());
        // -1 stays when parsing fails, including for a null status, which parseInt also rejects
        // with NumberFormatException. Any value outside 0 to 4 leaves the status blank. For
        // example, "1" shows 正在充电, while "9" or "" show nothing.
        int status = -1;
        try {
            status = Integer.parseInt(order.getStatus());
        } catch (NumberFormatException e) {
            // no status text
        }
        ((TextView) row.findViewById(R.id.park_status)).setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
        ((TextView) row.findViewById(R.id.park_money)).setText(order.getSum_money());
        return row;
    }
}
