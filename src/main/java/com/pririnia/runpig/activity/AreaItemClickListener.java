/*
 * Click handler for the store list. It writes the chosen CityOrArea into the booking screen's
 * static pickup or return selection, picked by the static cityChoiceType, then closes the picker.
 */
package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.AdapterView;

import com.pririnia.runpig.model.CityOrArea;

/** The picked store becomes the pickup (type 1) or return (type 3) store of the booking. */
public class AreaItemClickListener implements AdapterView.OnItemClickListener {
    final Order_ChoiceAreaActivity activity;

    public AreaItemClickListener(Order_ChoiceAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // A row that is not a CityOrArea is ignored, and the screen stays open.
        if (!(item instanceof CityOrArea)) {
            return;
        }
        // Any cityChoiceType other than 1 or 3 stores nothing, but the screen still closes.
        if (Order_RunpigActivity.cityChoiceType == 1) {
            Order_RunpigActivity.takeCarCity.setAreaData((CityOrArea) item);
        } else if (Order_RunpigActivity.cityChoiceType == 3) {
            Order_RunpigActivity.returnCity.setAreaData((CityOrArea) item);
        }
        activity.finish();
    }
}
