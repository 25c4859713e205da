/*
 * Lists price range options with a single selection and stores the chosen option's priceArea in
 * the public id field. Each bind shows the option name and a check mark matching isSelect. A click
 * clears every flag, marks the tapped option, records its priceArea and redraws the list.
 */
package com.pririnia.runpig.view.Car.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.BitmapCache;
import com.pririnia.runpig.common.GsonRequest;
import com.pririnia.runpig.model.PriceFilterModel;
import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class PriceFilterAdapter extends ArrayAdapter<PriceFilterModel.PriceFilterInfo> {
    private Context _context;
    private List<PriceFilterModel.PriceFilterInfo> list;
    private LayoutInflater _inflater;
    final ImageLoader imageLoader;
    /**
     * priceArea of the chosen option; it stays "-1" until an option is tapped.
     */
    public String id;
    public PriceFilterAdapter(Context context, int resource, List<PriceFilterModel.PriceFilterInfo> objects) {
        super(context, resource, objects);
        imageLoader = new ImageLoader(GsonRequest.getRequestQueue(_context), new BitmapCache());
        id = "-1";
        _context = context;
        _inflater = ((Activity) context).getLayoutInflater();
        list = objects;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        FilterItemViewCache cacheView = null;
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView != null) {
            cacheView = (FilterItemViewCache) convertView.getTag();

        } else {
            convertView = _inflater.inflate(R.layout.filter_item_view, null);
            cacheView = new FilterItemViewCache(convertView);
            convertView.setTag(cacheView);
        }

        final PriceFilterModel.PriceFilterInfo m = list.get(position);
        cacheView.filter_text.setText(m.name);
        // Both branches set the visibility because a recycled row may carry the mark of another
        // option.
        if(m.isSelect) {
            cacheView.icon_filter_select.setVisibility(View.VISIBLE);
        } else {
            cacheView.icon_filter_select.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every option is reset first, so only the tapped option stays marked, even if
                // several came in marked from the model.
                for (PriceFilterModel.PriceFilterInfo s : list) {
                    s.isSelect = false;
                }
                m.isSelect = true;
                // Each tap overwrites id, so the last tapped option wins.
                id = m.priceArea;
                // notifyDataSetChanged rebinds the visible rows so their marks match the new
                // flags.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
