/*
 * Car type filter: a radio group whose check mirrors the static Order_CarListActivity.request.
 * updateCarTypeChecked turns the request's codes into a checked button, and CarTypeCheckListener,
 * given this fragment, reacts to changes.
 */
package com.pririnia.runpig.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.pririnia.runpig.R;
import com.pririnia.runpig.activity.Order_CarListActivity;

public class Frag_Order_fiddler_cartype extends Fragment {

    View view;
    RadioGroup radioGroup;

    /**
     * Charge role "0" forces "any" and makes the three specific types unclickable. Otherwise car
     * type "0", "1" and "2" map to any, a and b, and any other non-empty code falls to c, so "5"
     * checks cartype_c. An empty type leaves the check as it was. In this branch a, b and c are
     * made clickable again.
     */
    void updateCarTypeChecked() {
        if ("0".equals(Order_CarListActivity.request.getCharge_role())) {
            radioGroup.check(R.id.cartype_any);

            // cartype_any is never disabled here, so it stays tappable in both branches.
            view.findViewById(R.id.cartype_a).setClickable(false);
            view.findViewById(R.id.cartype_b).setClickable(false);
            view.findViewById(R.id.cartype_c).setClickable(false);
        } else {
            String type = Order_CarListActivity.request.getCar_type();
            if (!TextUtils.isEmpty(type)) {
                int btn = 0;
                if ("0".equals(type)) {
                    btn = R.id.cartype_any;
                } else if ("1".equals(type)) {
                    btn = R.id.cartype_a;
                } else if ("2".equals(type)) {
                    btn = R.id.cartype_b;
                } else {
                    btn = R.id.cartype_c;
                }
                radioGroup.check(btn);
            }
            view.findViewById(R.id.cartype_a).setClickable(true);
            view.findViewById(R.id.cartype_b).setClickable(true);
            view.findViewById(R.id.cartype_c).setClickable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_order_fiddler_cartype, null);

        radioGroup = (RadioGroup) view.findViewById(R.id.buttons);
        // The listener is attached before the first check, so the check made by
        // updateCarTypeChecked also reaches CarTypeCheckListener, as RadioGroup.check notifies it.
        radioGroup.setOnCheckedChangeListener(new CarTypeCheckListener(this));

        updateCarTypeChecked();

        return view;
    }

}
