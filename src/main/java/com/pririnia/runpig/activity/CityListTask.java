/*
 * Callback for the city fetch on the city-or-store screen: it replaces the owner's items with the
 * parsed CityOrShop list and passes that list to itemAdapter.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.model.CityOrShop;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.List;

/** /rent1/list_city: the 城市列表 fills the list. */
public class CityListTask extends BaseRequest {
    final CityOrShopListActivity owner;

    public CityListTask(Context context, CityOrShopListActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        // Cleared before parsing, so empty data or a null parse leaves an empty list instead of
        // the old entries.
        owner.items.clear();
        if (!TextUtils.isEmpty(data)) {
            List<CityOrShop> list = gson.fromJson(data, new TypeToken<List<CityOrShop>>() {
            }.getType());
            if (list != null) {
                owner.items.addAll(list);
            }
        }
        owner.itemAdapter.setData(owner.items);
    }
}
