/*
 * Binds rental orders into list rows. The row's contents are filled by the shared
 * Common.setOrderItem helper, and this adapter only resizes the arrow icon and wires the row
 * click. Rows are recycled through a holder kept in each view's tag. A click opens
 * OrderDetailActivity for a result with request code 1033 and a custom transition, so the result
 * reaches the hosting Activity's onActivityResult.
 */
package com.pririnia.runpig.view.Order.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.BitmapCache;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.model.OrderModel;
import com.pririnia.runpig.view.Common.Common;
import com.pririnia.runpig.view.Order.OrderDetailActivity;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/**
 * 订单列表
 */
public class OrderListAdapter extends ArrayAdapter<OrderModel> {
    final ImageLoader imageLoader = new ImageLoader(
            GsonRequest.getRequestQueue(this._context),
            new BitmapCache());

    private LayoutInflater _inflater = null;
    private Context _context = null;
    /**
     * Same list handed to the superclass; getView reads each order from it by position.
     */
    private List<OrderModel> list;


    public OrderListAdapter(Context context, int resource,
                            List<OrderModel> objects) {
        super(context, resource, objects);

        this._context = context;
        // Requires an Activity context, which the click handler also casts to when it starts the
        // detail screen.
        _inflater = ((Activity) context).getLayoutInflater();
        this.list = objects;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemViewCache cacheView = null;

        // A recycled row brings its holder in the tag, so the lookups in the holder constructor
        // run only once per inflated row.
        if (convertView != null) {
            cacheView = (OrderItemViewCache) convertView.getTag();
        } else {
            convertView = _inflater.inflate(R.layout.order_item, null);
            cacheView = new OrderItemViewCache(convertView);
            convertView.setTag(cacheView);
        }

        final OrderModel m = list.get(position);

        // Fills the row from the order through a shared helper that receives the whole row view.
        Common.setOrderItem(_context, convertView, m);

        //按比例调整箭头的高度
        cacheView.icon_time_arrow.measure(0,0);
        int w= cacheView.icon_time_arrow.getMeasuredWidth();
        // The height is the width times a fixed ratio. The fraction is truncated and one pixel is
        // added. Example: w = 100 gives 49.238..., truncated to 49, plus 1 = 50; w = 0 gives 1.
        int h= (int)(w * 0.49238578680203043) + 1;
        Log.d("APP", w + "");
        Log.d("APP", h + "");
        // These params carry only a width and a height, so any margins or weight the layout file
        // gave the icon are replaced on every bind.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(w, h);
        cacheView.icon_time_arrow.setLayoutParams(l);

        // Each bind replaces the listener, so a recycled row always opens the order it currently
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(_context, OrderDetailActivity.class);
                // The detail screen receives the order number under the extra key "orderno".
                intent.putExtra("orderno", m.orderno);
                ((Activity)_context).startActivityForResult(intent, 1033);
                ((Activity)_context).overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
            }
        });

        return convertView;
    }


    /**
     * Holder that looks up each view of an order row once at inflation; in this adapter only
     * icon_time_arrow is read afterwards.
     */
    public class OrderItemViewCache {
        //<!--订单信息-->
        public TextView order_no;

        //<!--订单状态-->
        public TextView order_status;

        //<!--车辆图片-->
        public NetworkImageView car_img;

        //<!--型号-->
        public TextView car_name;
        public TextView car_pailiang;
        public TextView car_space;
        public TextView car_van;

        //<!--取车-->
        public TextView get_car_day;
        public TextView get_car_info;
        public TextView get_car_time;
        public TextView get_car_type;

        //<!--租期-->
        public TextView rent_day;
        public TextView rent_type;

        //<!--还车-->
        public TextView return_car_day;
        public TextView return_car_info;
        public TextView return_car_time;
        public TextView return_car_type;

        public View icon_time_arrow;

        public OrderItemViewCache(View rootView) {
            order_no = (TextView) rootView.findViewById(R.id.order_no);
            order_status = (TextView) rootView.findViewById(R.id.order_status);
            car_img = (NetworkImageView) rootView.findViewById(R.id.car_img);
            car_name = (TextView) rootView.findViewById(R.id.car_name);
            car_pailiang = (TextView) rootView.findViewById(R.id.car_pailiang);
            car_space = (TextView) rootView.findViewById(R.id.car_space);
            car_van = (TextView) rootView.findViewById(R.id.car_van);


            get_car_day = (TextView) rootView.findViewById(R.id.get_car_day);
            get_car_info = (TextView) rootView.findViewById(R.id.get_car_info);
            get_car_time = (TextView) rootView.findViewById(R.id.get_car_time);
            get_car_type = (TextView) rootView.findViewById(R.id.get_car_type);

            rent_day = (TextView) rootView.findViewById(R.id.rent_day);
            rent_type = (TextView) rootView.findViewById(R.id.rent_type);

            return_car_day = (TextView) rootView.findViewById(R.id.return_car_day);
            return_car_info = (TextView) rootView.findViewById(R.id.return_car_info);
            return_car_time = (TextView) rootView.findViewById(R.id.return_car_time);
            return_car_type = (TextView) rootView.findViewById(R.id.return_car_type);

            // Looked up as a plain View because only its size is changed.
            icon_time_arrow = rootView.findViewById(R.id.icon_time_arrow);
        }
    }

}
