/*
 * Lists car type filter options with one selectable row and keeps the chosen option's carType in
 * the public id field. Each bind shows the option name and a check mark matching its isSelect
 * flag. A click clears isSelect on every option, sets it on the tapped one, stores its carType and
 * calls notifyDataSetChanged to redraw.
 */
package com.pririnia.runpig.view.Car.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.CarTypeFilterModel;

import java.util.List;

public class CarTypeFilterAdapter extends ArrayAdapter<CarTypeFilterModel.CarTypeFilterInfo> {
    private Context _context;
    private List<CarTypeFilterModel.CarTypeFilterInfo> list;
    private LayoutInflater _inflater;
    /**
     * carType of the chosen option; it stays "-1" until an option is tapped.
     */
    public String id;

    public CarTypeFilterAdapter(Context context, int resource, List<CarTypeFilterModel.CarTypeFilterInfo> objects) {
        super(context, resource, objects);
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

        final CarTypeFilterModel.CarTypeFilterInfo m = list.get(position);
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
                // The selection lives in the model items, not in the views, so it survives
                // scrolling and row recycling.
                for (CarTypeFilterModel.CarTypeFilterInfo s : list) {
                    s.isSelect = false;
                }
                m.isSelect = true;
                // Each tap overwrites id, so the last tapped option wins.
                id = m.carType;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
}
