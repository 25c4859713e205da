/*
 * Screen that only supplies its layout to BaseActivity; setupView binds no views and sends no
 * requests.
 */
package com.pririnia.runpig.view.Charge;

import com.pririnia.runpig.R;
import com.pririnia.runpig.view.BaseActivity;

public class ChargeOrderListActivity extends BaseActivity {

    public ChargeOrderListActivity(){
        super(R.layout.activity_charge_order_list);
    }

    @Override
    protected void setupView() {
    }


}
