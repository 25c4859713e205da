/*
 * Holds the child views of filter_item_view, looked up once per inflated row and kept in the row's
 * tag. BrandFilterAdapter, CarTypeFilterAdapter and PriceFilterAdapter share it. Brand rows use
 * every field; the car type and price adapters bind only filter_text and icon_filter_select.
 */
package com.pririnia.runpig.view.Car.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.android.volley.toolbox.NetworkImageView;

public class FilterItemViewCache {
   public NetworkImageView filter_img;
   public TextView filter_text;
   public ImageView icon_filter_select;
   public TextView filter_index;
   /**
    * filter_content and filter_divider are plain Views whose visibility alone is switched.
    */
   public View filter_content;
   public View filter_divider;
    public FilterItemViewCache(View rootView) {
        filter_img = (NetworkImageView) rootView.findViewById(R.id.filter_img);
        filter_text = (TextView) rootView.findViewById(R.id.filter_text);
        icon_filter_select = (ImageView) rootView.findViewById(R.id.icon_filter_select);
        filter_index = (TextView) rootView.findViewById(R.id.filter_index);
        filter_content = rootView.findViewById(R.id.filter_content);
        filter_divider = rootView.findViewById(R.id.filter_divider);
    }


}
