/*
 * Shows map search results (PoiItem) in a list with one row marked as chosen. It keeps the chosen
 * item's snippet, longitude and latitude in public string fields for the host screen to read.
 * getView binds each row through AddressViewCache and shows the check mark only on
 * selectedPosition. It also copies the chosen item's data whenever that row is bound. A click
 * moves selectedPosition and calls notifyDataSetChanged, so the list redraws with the new mark.
 */
package com.pririnia.runpig.view.Car.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class AddressAdapter extends ArrayAdapter<PoiItem> {

    private Context _context;
    private List<PoiItem> list;
    private LayoutInflater _inflater;
    /**
     * Snippet of the marked item, with lng and lat below as its coordinates; they are set only
     * while the marked row is bound or clicked, so they stay null until then.
     */
    public String address;
    public String lng;
    public String lat;
    /**
     * Index of the marked row; -1 matches no row, but the constructor replaces it with 0.
     */
    private int selectedPosition = -1;

    public AddressAdapter(Context context, int resource, List<PoiItem> objects) {
        super(context, resource, objects);
        _context = context;
        _inflater = ((Activity) context).getLayoutInflater();
        list = objects;
       // The first result starts out marked; with an empty list no row matches, so address, lng
       // and lat stay unset.
       selectedPosition = 0;

    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AddressViewCache cacheView = null;
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView != null) {
            // A recycled row carries the holder set in its tag below, so the findViewById lookups
            // in AddressViewCache run once per inflated row.
            cacheView = (AddressViewCache) convertView.getTag();

        } else {
            convertView = _inflater.inflate(R.layout.address_poiitem_list_item_view, null);
            cacheView = new AddressViewCache(convertView);
            convertView.setTag(cacheView);
        }

        final PoiItem m = list.get(position);
        cacheView.address_snippet.setText(m.getSnippet());
        cacheView.address_title.setText(m.getTitle());
        Log.d("APP", m.getTitle());
        // Both branches set the visibility because a recycled row may still show the mark of the
        // row it held before.
        if (selectedPosition != position) {
            cacheView.address_store_checked.setVisibility(View.GONE);
        }else {
            cacheView.address_store_checked.setVisibility(View.VISIBLE);

            // Binding the marked row refreshes the public fields, so they hold the first result
            // once it is drawn, even without a click.
            address = m.getSnippet();
            // Coordinates become text by concatenation with "", e.g. a longitude of 116.4 becomes
            // "116.4".
            lng = m.getLatLonPoint().getLongitude()+"";
            lat = m.getLatLonPoint().getLatitude() + "";
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this row's position, so the tap marks exactly the row that
                // was bound here.
                selectedPosition = position;

                address = m.getSnippet();
                lng = m.getLatLonPoint().getLongitude()+"";
                lat = m.getLatLonPoint().getLatitude() + "";
                // Rebinding every visible row hides the old mark and shows the new one.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Holds the three child views of a row so that getView need not search for them on every bind.
     */
    public class AddressViewCache {
        public TextView address_title;
        public TextView address_snippet;
        public ImageView address_store_checked;

        public AddressViewCache(View rootView) {
            address_title = (TextView) rootView.findViewById(R.id.address_title);
            address_snippet = (TextView) rootView.findViewById(R.id.address_snippet);
            address_store_checked = (ImageView) rootView.findViewById(R.id.address_store_checked);
        }
    }
}
