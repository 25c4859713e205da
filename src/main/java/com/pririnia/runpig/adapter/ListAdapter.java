/*
 * Serves the map screens from one untyped list of places, POIs or store areas, which getView tells
 * apart by instanceof. setData copies the data in. For stores with a known location, it also
 * writes each store's distance text and sorts by distance; setLocation reruns this with a new fix.
 * An empty list with a non-empty hint shows a single hint row.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.pririnia.runpig.model.CityOrArea;
import com.pririnia.runpig.model.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The map screens' list: type 0 parking places (name, price per hour), 1 POIs (name, address),
 * 2 stores (name, address, distance from the fix, nearest first). While empty it shows its hint.
 */
public class ListAdapter extends BaseAdapter {
    public static final int TYPE_PLACE = 0, TYPE_POI = 1, TYPE_AREA = 2;
    final Context context;
    final int type;
    final int mode;
    /**
     * Public and read on every getCount and getView, so a new value shows on the next redraw.
     */
    public String hint;
    BDLocation location;
    final List<Object> items = new ArrayList<Object>();

    public ListAdapter(Context context, int type, int mode, List<Place> places) {
        // Delegates with no areas, then loads the places. The delegate's own setData call runs
        // first on null and is replaced by this one.
        this(context, type, null, mode, null, null);
        setData(places);
    }

    public ListAdapter(Context context, List<PoiInfo> pois, int type, int mode) {
        this(context, type, null, mode, null, null);
        setData(pois);
    }

    public ListAdapter(Context context, int type, List<CityOrArea> areas, int mode, String hint, BDLocation location) {
        this.context = context;
        this.type = type;
        this.mode = mode;
        this.hint = hint;
        this.location = location;
        setData(areas);
    }

    /**
     * Items must be of the kind type expects. For TYPE_AREA each item is cast to CityOrArea, and
     * another kind throws ClassCastException.
     */
    public void setData(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Without a location no distance is computed, so the distance texts keep whatever they
        // held and the order stays as given.
        if (type == TYPE_AREA && location != null) {
            for (Object o : items) {
                CityOrArea a = (CityOrArea) o;
                float d = distance(a);
                // An unknown distance gives an empty text. Under 1000 m it is rounded metres, e.g.
                // 850.4 gives "850m"; otherwise it is km with one decimal, e.g. 1234 gives
                // "1.2km". String.format uses the default locale.
                a.setDistanceStr(d < 0 ? "" : d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
            }
            // Stores without coordinates map to Float.MAX_VALUE through far, so they sort last.
            // Collections.sort is stable, so ties keep their input order.
            Collections.sort(items, new Comparator<Object>() {
                @Override
                public int compare(Object l, Object r) {
                    return Float.compare(far(distance((CityOrArea) l)), far(distance((CityOrArea) r)));
                }
            });
        }
        notifyDataSetChanged();
    }

    /** A new fix: store distances and order follow it. */
    public void setLocation(BDLocation location, List<?> data) {
        this.location = location;
        setData(data);
    }

    static float far(float d) {
        return d < 0 ? Float.MAX_VALUE : d;
    }

    float distance(CityOrArea a) {
        // Missing coordinates return -1 as the unknown marker. Non-numeric coordinates make
        // parseDouble throw out of setData.
        if (TextUtils.isEmpty(a.getLatitude()) || TextUtils.isEmpty(a.getLongitude())) {
            return -1;
        }
        float[] out = new float[1];
        // The distance is written in metres into out[0].
        Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                Double.parseDouble(a.getLatitude()), Double.parseDouble(a.getLongitude()), out);
        return out[0];
    }

    @Override
    public int getCount() {
        // One row for the hint when the list is empty; with no hint, an empty list shows no rows.
        return items.isEmpty() && !TextUtils.isEmpty(hint) ? 1 : items.size();
    }

    /** The row's place, POI or store; null for the hint row. */
    @Override
    public Object getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = TextRows.row(context, convertView);
        Object item = getItem(position);
        if (item instanceof Place) {
            Place p = (Place) item;
            row.setText(p.getPark_name() + "  " + p.getPark_price() + "元/小时");
        } else if (item instanceof PoiInfo) {
            PoiInfo p = (PoiInfo) item;
            row.setText(p.name + (TextUtils.isEmpty(p.address) ? "" : "\n" + p.address));
        } else if (item instanceof CityOrArea) {
            CityOrArea a = (CityOrArea) item;
            String d = a.getDistanceStr();
            row.setText(a.getArea_name() + (TextUtils.isEmpty(d) ? "" : "  " + d)
                    + (TextUtils.isEmpty(a.getAddress()) ? "" : "\n" + a.getAddress()));
        } else {
            // The item is null here, which only the hint row reaches.
            row.setText(hint);
        }
        return row;
    }
}
