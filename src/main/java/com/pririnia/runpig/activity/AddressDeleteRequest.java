/*
 * Callback for deleting an address: on success it toasts and has the owning list activity fetch
 * its addresses again.
 */
package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /rent1/rent_addr_del: the address is gone and the list reloads. */
public class AddressDeleteRequest extends BaseRequest {
    final Order_AddressListActivity owner;

    public AddressDeleteRequest(Context context, Order_AddressListActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(context, "删除成功！");
        // The list reloads from the server instead of dropping the row locally.
        owner.loadAddresses();
    }
}
