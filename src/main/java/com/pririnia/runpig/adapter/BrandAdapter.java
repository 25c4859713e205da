/*
 * Lists brands grouped by first letter, each with a tick box. The ids of ticked brands are kept in
 * the static items set, so the ticks outlive any one adapter instance. refreshData swaps in a new
 * list and an optional hint. A non-empty hint adds one leading row, and head() shifts every brand
 * position by that row. getPositionForSection lets a letter index jump to the start of a group.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.pririnia.runpig.model.Brand;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Brands under letter headers, each with a check box; a tap ticks or unticks it. items holds the
 * ids of the ticked brands (shared with the car list's filter). A hint row shows while loading.
 */
public class BrandAdapter extends BaseAdapter {
    /**
     * Static and insertion-ordered: ticks persist across adapter instances and iterate in the
     * order they were made.
     */
    public static final Set<String> items = new LinkedHashSet<String>();
    final Context context;
    final List<Brand> brands = new ArrayList<Brand>();
    String hint;

    public BrandAdapter(Context context, List<Brand> brands) {
        this.context = context;
        refreshData(brands, null);
    }

    public void refreshData(List<Brand> list, String hint) {
        // Copying before clear lets a caller pass this adapter's own brands list without emptying
        // it first; a null list gives no brands.
        List<Brand> copy = list == null ? new ArrayList<Brand>() : new ArrayList<Brand>(list);
        brands.clear();
        brands.addAll(copy);
        this.hint = hint;
        notifyDataSetChanged();
    }

    int head() {
        return TextUtils.isEmpty(hint) ? 0 : 1;
    }

    /** The row of the first brand under the letter, or -1. */
    public int getPositionForSection(String letter) {
        // Letters match ignoring case, and the hint row's offset is added. For example, with a
        // hint shown and the first "B" brand at index 3, the result is 4.
        for (int i = 0; i < brands.size(); i++) {
            if (letter.equalsIgnoreCase(brands.get(i).getLetter())) {
                return i + head();
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return head() + brands.size();
    }

    @Override
    public Object getItem(int position) {
        return position < head() ? null : brands.get(position - head());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only CheckedTextView rows are reused. The off check mark is set again each time because
        // a recycled row may have been the hint row, which had its mark cleared.
        CheckedTextView row = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        // 12 dp in pixels; at density 2 this is 24.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setCheckMarkDrawable(android.R.drawable.checkbox_off_background);
        final Brand brand = (Brand) getItem(position);
        if (brand == null) {
            row.setText(hint);
            row.setCheckMarkDrawable(null);
            row.setOnClickListener(null);
            return row;
        }
        // A brand starts a group when it is the first brand or its letter differs from the
        // previous brand's letter. Only then is the letter printed above the name.
        boolean first = position == head() || !TextUtils.equals(brands.get(position - head() - 1).getLetter(), brand.getLetter());
        row.setText(first ? brand.getLetter() + "\n" + brand.getName() : brand.getName());
        row.setChecked(items.contains(brand.getId()));
        row.setCheckMarkDrawable(row.isChecked() ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the id was not ticked, so one tap adds it and the next
                // tap removes it. notifyDataSetChanged then redraws the marks.
                if (!items.remove(brand.getId())) {
                    items.add(brand.getId());
                }
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
