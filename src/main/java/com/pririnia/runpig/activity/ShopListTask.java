package com.pririnia.runpig.activity;

import android.content.Context;

/** /rent1/list_area: the 门店列表 fills the list, as the 城市列表 does. */
public class ShopListTask extends CityListTask {

    public ShopListTask(Context context, CityOrShopListActivity owner) {
        super(context, owner);
    }
}
