/*
 * Handles a tap in the place result list. A PoiInfo item is written into the static order message
 * under the static choice type, and the picker closes.
 */
package com.pririnia.runpig.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

/** The picked place becomes the door-delivery (type 1) or door-pickup (type 3) address. */
public class PlaceItemClickListener implements AdapterView.OnItemClickListener {
    final Order_ChoicePlaceActivity activity;

    public PlaceItemClickListener(Order_ChoicePlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // A row whose item is not a PoiInfo is ignored, and the screen stays open.
        if (!(item instanceof PoiInfo)) {
            return;
        }
        // With any other choice type the place is not stored, but the screen still closes.
        if (Order_RunpigActivity.cityChoiceType == 1) {
            Order_RunpigActivity.orderMessage.setHomeDeliveryMsg((PoiInfo) item);
        } else if (Order_RunpigActivity.cityChoiceType == 3) {
            Order_RunpigActivity.orderMessage.setGoTakeCarMsg((PoiInfo) item);
        }
        activity.finish();
    }
}
