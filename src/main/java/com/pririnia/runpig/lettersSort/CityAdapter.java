package com.pririnia.runpig.lettersSort;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pririnia.runpig.adapter.TextRows;
import com.pririnia.runpig.model.CityOrArea;

import java.util.ArrayList;
import java.util.List;

/**
 * Cities under letter headers. A hint, when set, is a first row of its own (loading, no data).
 * A tapped city row goes to the listener. showCommon is the caller's wish to list recent picks; the
 * rows here are the cities it hands over.
 */
public class CityAdapter extends BaseAdapter {
    final Context context;
    final boolean showCommon;
    final CityClickListener listener;
    final List<CityOrArea> items = new ArrayList<CityOrArea>();
    String hint;

    public CityAdapter(Context context, List<CityOrArea> cities, boolean showCommon, CityClickListener listener) {
        this.context = context;
        this.showCommon = showCommon;
        this.listener = listener;
        setData(cities, null);
    }

    public void setData(List<CityOrArea> cities, String hint) {
        List<CityOrArea> copy = cities == null ? new ArrayList<CityOrArea>() : new ArrayList<CityOrArea>(cities);
        items.clear();
        items.addAll(copy);
        this.hint = hint;
        notifyDataSetChanged();
    }

    int head() {
        return TextUtils.isEmpty(hint) ? 0 : 1;
    }

    @Override
    public int getCount() {
        return head() + items.size();
    }

    /** The city of the row, or null for the hint row. */
    @Override
    public Object getItem(int position) {
        return position < head() ? null : items.get(position - head());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The row of the first city under the letter, or -1. */
    public int getPositionForSection(String letter) {
        for (int i = 0; i < items.size(); i++) {
            if (CityComparator.letter(items.get(i)).equals(letter)) {
                return i + head();
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = TextRows.row(context, convertView);
        CityOrArea city = (CityOrArea) getItem(position);
        row.setOnClickListener(null);
        if (city == null) {
            row.setText(hint);
            return row;
        }
        final CityOrArea picked = city;
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCityClicked(picked);
            }
        });
        String letter = CityComparator.letter(city);
        boolean first = position == head() || !CityComparator.letter(items.get(position - head() - 1)).equals(letter);
        row.setText(first ? letter + "\n" + city.getName() : city.getName());
        return row;
    }
}
