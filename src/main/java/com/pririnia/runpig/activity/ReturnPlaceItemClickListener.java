/*
 * Copies the entry of the activity's returnPlaceItems at the tapped list position into the return
 * area text.
 */
package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.AdapterView;

/** The picked return place is shown, and its arrow turns back. */
public class ReturnPlaceItemClickListener implements AdapterView.OnItemClickListener {
    final CarShareActivity activity;

    public ReturnPlaceItemClickListener(CarShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.returnAreaText.setText(activity.returnPlaceItems[position]);
        // Passing 0 for all four sides removes every compound drawable from that text, the arrow
        // included.
        activity.returnAreaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
