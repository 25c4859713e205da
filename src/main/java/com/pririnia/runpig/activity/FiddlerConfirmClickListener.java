/*
 * Turns the filter screen's choices into the shared static filterParams map, copies them onto the
 * car list's pending request when one exists, records whether the filter is the default, and
 * closes with result code 100101.
 */
package com.pririnia.runpig.activity;

import android.text.TextUtils;
import android.view.View;

import com.pririnia.runpig.adapter.BrandAdapter;

/** Puts the chosen price band, car class and brands into the car list's search and goes back to it. */
public class FiddlerConfirmClickListener implements View.OnClickListener {
    final Order_FiddlerActivity activity;

    public FiddlerConfirmClickListener(Order_FiddlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clearing first drops a price or class value from an earlier confirm when it is now null.
        Order_FiddlerActivity.filterParams.clear();
        if (activity.priceFilter != null) {
            Order_FiddlerActivity.filterParams.put("price_type", activity.priceFilter);
        }
        if (activity.carTypeFilter != null) {
            Order_FiddlerActivity.filterParams.put("car_type", activity.carTypeFilter);
        }
        // Brands are always written, joined with commas: items 3 and 7 give "3,7", and an empty
        // selection gives "".
        Order_FiddlerActivity.filterParams.put("partent_id", TextUtils.join(",", BrandAdapter.items));
        if (Order_CarListActivity.request != null) {
            // get returns null for a key not put above, so an unset price or class also clears the
            // request's old value.
            Order_CarListActivity.request.setPrice_type(Order_FiddlerActivity.filterParams.get("price_type"));
            Order_CarListActivity.request.setCar_type(Order_FiddlerActivity.filterParams.get("car_type"));
            Order_CarListActivity.request.setPartent_id(Order_FiddlerActivity.filterParams.get("partent_id"));
        }
        // Default means price and class are each null or "0" and no brand is chosen; e.g. price
        // "0", class null and no brands gives true, while any brand gives false.
        Order_FiddlerActivity.isDefaultFilter = (activity.priceFilter == null || "0".equals(activity.priceFilter))
                && (activity.carTypeFilter == null || "0".equals(activity.carTypeFilter)) && BrandAdapter.items.isEmpty();
        activity.setResult(100101);
        activity.finish();
    }
}
