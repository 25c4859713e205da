package com.pririnia.runpig.activity;

import android.content.Context;

import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.http.BaseRequest;

/** /rent1/rent_addr_add and /rent1/rent_addr_edit: the address is saved and the form closes (the list reloads on return). */
public class AddAddressTask extends BaseRequest {
    final AddAddressActivity owner;

    public AddAddressTask(Context context, AddAddressActivity owner) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(String data) {
        ToastUtil.show(context, "保存成功！");
        owner.finish();
    }
}
