/*
 * Callback for the address-list fetch. It rebuilds the owner's addresses from the JSON array in
 * the reply data, then switches the screen to the list, the empty state or the failure state.
 */
package com.pririnia.runpig.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.model.Order_Address;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.List;

/** /rent1/rent_addr_list: the user's delivery addresses fill the list, or the empty text shows. */
public class AddressListRequest extends BaseRequest {
    final Order_AddressListActivity owner;

    public AddressListRequest(Context context, Order_AddressListActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        // Cleared first, so a reload replaces the old rows instead of appending to them. Empty
        // data or a null parse ends as an empty list.
        owner.addresses.clear();
        if (!TextUtils.isEmpty(data)) {
            List<Order_Address> list = gson.fromJson(data, new TypeToken<List<Order_Address>>() {
            }.getType());
            if (list != null) {
                owner.addresses.addAll(list);
            }
        }
        // An empty list, from no data or a "[]" array alike, shows the empty text instead of the
        // list.
        if (owner.addresses.size() > 0) {
            owner.initList();
        } else {
            owner.showEmpty();
        }
    }

    @Override
    protected void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        // After the base failure handling, the screen switches to its load-failed state.
        owner.showLoadFailed();
    }
}
