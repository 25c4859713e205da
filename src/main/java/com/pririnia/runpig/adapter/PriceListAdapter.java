/*
 * Draws price lines as three equal-width text columns built in code. getView calls row with no
 * indent; row is static, so other code in the package can build the same row with an indent.
 */
package com.pririnia.runpig.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pririnia.runpig.model.CarMsg_PriceItem;

import java.util.List;

/** Price rows: label, unit x count, amount. */
public class PriceListAdapter extends BaseAdapter {
    final Context context;
    /**
     * Kept by reference and read by getCount without a null check, so it must not be null.
     */
    final List<CarMsg_PriceItem> items;

    public PriceListAdapter(Context context, List<CarMsg_PriceItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CarMsg_PriceItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call; convertView is not reused.
        return row(context, items.get(position), 0);
    }

    /** One row of three columns, indented by the given dp. */
    static View row(Context context, CarMsg_PriceItem item, int indentDp) {
        LinearLayout row = new LinearLayout(context);
        float d = context.getResources().getDisplayMetrics().density;
        // Sizes are dp times density. At density 2 with indent 0, left padding is 24 px and top
        // and bottom are 16 px.
        row.setPadding((int) ((12 + indentDp) * d), (int) (8 * d), (int) (12 * d), (int) (8 * d));
        for (String text : new String[] {item.getText0(), item.getText1(), item.getText2()}) {
            TextView t = new TextView(context);
            t.setText(text);
            // Width 0 with weight 1 splits the row into three equal columns.
            row.addView(t, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
