/*
 * Binds a list of charging orders into rows that show the station name, total fee, payment status
 * and charge time, reusing row views through a holder stored in each view's tag. Tapping a row
 * opens ChargeDetailActivity with that order's id.
 */
package com.pririnia.runpig.view.Order.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.ChargeOrderModel;
import com.pririnia.runpig.view.Charge.ChargeDetailActivity;

import java.util.List;

/**
 * 订单列表
 */
public class ChargeListAdapter extends ArrayAdapter<ChargeOrderModel> {
    private LayoutInflater _inflater = null;
    private Context _context = null;
    /**
     * Same list given to the superclass; getView reads each row's model from it by position.
     */
    private List<ChargeOrderModel> list;


    public ChargeListAdapter(Context context, int resource,
                             List<ChargeOrderModel> objects) {
        super(context, resource, objects);

        this._context = context;
        // Requires an Activity context; another Context type fails this cast.
        _inflater = ((Activity) context).getLayoutInflater();
        this.list = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemViewCache cacheView = null;

        // A recycled row brings its holder in the tag, so the findViewById lookups run only once
        // per inflated row.
        if (convertView != null) {
            cacheView = (OrderItemViewCache) convertView.getTag();
        } else {
            convertView = _inflater.inflate(R.layout.charge_order_view, null);
            cacheView = new OrderItemViewCache(convertView);
            convertView.setTag(cacheView);
        }

        final ChargeOrderModel m = list.get(position);

        cacheView.txt_stubName.setText(m.stubGroupName);
        // Concatenating with an empty string turns the fee into a String, so setText shows its
        // value; an int argument would select the resource-id overload instead.
        cacheView.txt_fee.setText(m.feeTotal+"");
        cacheView.txt_pay_status.setText(m.payStatus);
        cacheView.time_charge.setText(m.timeCharge);


        // Each bind replaces the listener, so a recycled row always opens the order it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(_context, ChargeDetailActivity.class);
                // The detail screen receives the order id under the extra key "orderId".
                intent.putExtra("orderId", m.id);
                _context.startActivity(intent);
            }
        });

        return convertView;
    }


    /**
     * Holder for the four text views of one charge row.
     */
    public class OrderItemViewCache {
        //<!--桩名称-->
        public TextView txt_stubName;

        //<!--订单信息-->
        public TextView txt_fee;
        //<!--充电时间-->
        public TextView time_charge;


        //<!--待付款或已完成-->
        public TextView txt_pay_status;

        public OrderItemViewCache(View rootView) {

            txt_stubName = (TextView) rootView.findViewById(R.id.txt_stubName);

            time_charge = (TextView) rootView.findViewById(R.id.time_charge);
            txt_fee = (TextView) rootView.findViewById(R.id.txt_fee);

            txt_pay_status = (TextView) rootView.findViewById(R.id.txt_pay_status);

        }
    }

}
