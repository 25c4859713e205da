package com.pririnia.runpig.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/** The plain list row of the simple list adapters: a TextView with 12dp padding, reused when the list hands one back. */
public class TextRows {
    private TextRows() {
    }

    public static TextView row(Context context, View convertView) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        return row;
    }
}
