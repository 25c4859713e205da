/*
 * Backs a list of stores with one checkable row per StoreInfo and remembers which store the user
 * picked. getView binds each row's title and address, shows the check mark only on the row at
 * selectedPosition, and copies that store's address, coordinates, id and name into the public
 * fields. A row click or setSelectedPosition moves the selection, refreshes those fields and calls
 * notifyDataSetChanged so every visible row redraws its check mark. Both paths keep the public
 * fields in step with the checked row.
 */
package com.pririnia.runpig.view.Car.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.model.StoreInfo;

import java.util.List;

/**
 * 门店列表适配器
 */
public class StoreAdapter extends ArrayAdapter<StoreInfo> {
    private LayoutInflater _inflater;
    private List<StoreInfo> list;
    /**
     * Index into list of the checked row; the constructor sets it to 0, so the first store starts
     * checked.
     */
    private int selectedPosition = -1;
    private Context _context;

    /**
     * Copies of the selected store's fields; lng and lat hold the coordinates turned into text by
     * string concatenation.
     */
    public String address;
    public String lng;
    public String lat;
    public int storeId;
    public String storeName;

    public StoreAdapter(Context context, int resource, List<StoreInfo> objects) {
        super(context, resource, objects);
        this._context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        this._inflater = ((Activity) context).getLayoutInflater();
        this.list = objects;
        this.selectedPosition = 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressViewCache _cache;
        // A recycled row already carries its AddressViewCache as its tag, so the findViewById
        // lookups run only once per inflated row.
        if (convertView != null) {
            _cache = (AddressViewCache) convertView.getTag();
        } else {
            convertView = this._inflater.inflate(R.layout.address_poiitem_list_item_view, null);
            _cache = new AddressViewCache(convertView);
            convertView.setTag(_cache);
        }
        final StoreInfo storeInfo = this.list.get(position);
        _cache.address_snippet.setText(storeInfo.address);
        _cache.address_title.setText(storeInfo.storeName);
        if (selectedPosition != position) {
            _cache.address_store_checked.setVisibility(View.GONE);
        } else {
            _cache.address_store_checked.setVisibility(View.VISIBLE);
            // The checked row fills every public field, so the default row counts as chosen
            // before any click.
            address = storeInfo.address;
            lng = "" + storeInfo.longitude;
            lat = "" + storeInfo.latitude;
            storeId = storeInfo.storeId;
            storeName = storeInfo.storeName;
        }
        // The listener is set again on every bind because a recycled row can show a different
        // position than before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreAdapter.this.selectedPosition = position;
                address = storeInfo.address;
                lng = "" + storeInfo.longitude;
                lat = "" + storeInfo.latitude;
                storeId = storeInfo.storeId;
                storeName = storeInfo.storeName;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * 选中第 position 行（如还车时默认选中取车门店），并填好公开字段。
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // List.get throws IndexOutOfBoundsException for a position outside the list, before any
        // field changes.
        StoreInfo storeInfo = this.list.get(position);
        address = storeInfo.address;
        lng = "" + storeInfo.longitude;
        lat = "" + storeInfo.latitude;
        storeId = storeInfo.storeId;
        storeName = storeInfo.storeName;
        notifyDataSetChanged();
    }

    public class AddressViewCache {
        public TextView address_title;
        public ImageView address_store_checked;
        public TextView address_snippet;

        public AddressViewCache(View rootView) {
            this.address_title = ((TextView) rootView.findViewById(R.id.address_title));
            this.address_snippet = (TextView) rootView.findViewById(R.id.address_snippet);
            address_store_checked = (ImageView) rootView.findViewById(R.id.address_store_checked);
        }
    }
}
