package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/** The picked rental unit (0 hour, 1 day, 2 month, 3 year) goes on the selector as text and tag. */
public class RentUnitItemClickListener implements AdapterView.OnItemClickListener {
    final CarShareActivity activity;
    final TextView selector;

    public RentUnitItemClickListener(CarShareActivity activity, TextView selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selector.setText(activity.rentUnitItems[position]);
        selector.setTag(position);
        activity.refreshDurationText();
    }
}
