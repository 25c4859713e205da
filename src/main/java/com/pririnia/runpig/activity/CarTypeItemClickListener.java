/*
 * Item click listener that copies the chosen entry of the person screen's types array into its
 * cartype text.
 */
package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pririnia.runpig.R;

/** The picked car type is shown in the car-type row. */
public class CarTypeItemClickListener implements AdapterView.OnItemClickListener {
    final Order_PersonActivity activity;

    public CarTypeItemClickListener(Order_PersonActivity activity) {
        this.activity = activity;
    }

    /**
     * The position indexes types directly, so the list must be built from that same array in the
     * same order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) activity.findViewById(R.id.cartype)).setText(activity.types[position]);
    }
}
