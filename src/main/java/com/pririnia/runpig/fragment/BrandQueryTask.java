/*
 * Parses the brand list answer as JSON into the fragment's brands and refreshes its adapter,
 * passing a no-data hint text when nothing came back and a null hint otherwise.
 */
package com.pririnia.runpig.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.pririnia.runpig.model.Brand;
import com.pririnia.runpig.tools.http.BaseRequest;

import java.util.List;

/** /rent1/list_model: the brands fill the filter's brand list. */
public class BrandQueryTask extends BaseRequest {
    final Frag_Order_fiddler_brand fragment;

    public BrandQueryTask(Frag_Order_fiddler_brand fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String data) {
        // Cleared first so each answer replaces the list; an empty answer or a null parse leaves
        // it empty.
        fragment.brands.clear();
        if (!TextUtils.isEmpty(data)) {
            List<Brand> list = fragment.gson.fromJson(data, new TypeToken<List<Brand>>() {
            }.getType());
            if (list != null) {
                fragment.brands.addAll(list);
            }
        }
        fragment.adapter.refreshData(fragment.brands, fragment.brands.isEmpty() ? "无数据" : null);
    }
}
