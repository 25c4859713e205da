/*
 * Price filter: a radio group whose check follows the price type in the static
 * Order_CarListActivity.request, with PriceCheckListener reacting to the user's choice.
 */
package com.pririnia.runpig.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.pririnia.runpig.R;
import com.pririnia.runpig.activity.Order_CarListActivity;

public class Frag_Order_fiddler_price extends Fragment {


    RadioGroup radioGroup;

    /**
     * Price type "0" to "3" each pick one button; null or any other value such as "7" leaves
     * price_unknown checked.
     */
    void updatePriceChecked(){
        int btn = R.id.price_unknown;
        if("0".equals(Order_CarListActivity.request.getPrice_type())){
            btn = R.id.cartype_any;
        }else if("1".equals(Order_CarListActivity.request.getPrice_type())){
            btn = R.id.cartype_a;
        }else if("2".equals(Order_CarListActivity.request.getPrice_type())){
            btn = R.id.cartype_b;
        }else if("3".equals(Order_CarListActivity.request.getPrice_type())){
            btn = R.id.cartype_c;
        }

        radioGroup.check(btn);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_fiddler_price, null);

        radioGroup = (RadioGroup) view.findViewById(R.id.buttons);
        // Attached before updatePriceChecked, so the initial check also reaches
        // PriceCheckListener.
        radioGroup.setOnCheckedChangeListener(new PriceCheckListener(this));

        updatePriceChecked();

        return view;
    }

}
