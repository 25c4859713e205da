/*
 * Filter screen with three tabs (price, car type and brand), each a fragment in R.id.framelayout
 * that a radio group switches between. The price fragment is added at start. The other two are
 * added the first time their tab is picked, then hidden and shown on later switches.
 * setPriceFilter and setCarTypeFilter turn a checked button id into a code string, and
 * FiddlerConfirmClickListener handles the confirm button. filterParams and isDefaultFilter are
 * static, so any class that reads them shares their values.
 */
package com.pririnia.runpig.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.pririnia.runpig.R;
import com.pririnia.runpig.fragment.Frag_Order_fiddler_brand;
import com.pririnia.runpig.fragment.Frag_Order_fiddler_cartype;
import com.pririnia.runpig.fragment.Frag_Order_fiddler_price;
import com.pririnia.runpig.tools.LayoutHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 筛选：价格、车型、品牌
 */

public class Order_FiddlerActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    RadioGroup filterGroup;
    /**
     * Index of the visible tab (0 price, 1 car type, 2 brand); onCheckedChanged uses it to pick
     * the fragment to hide.
     */
    int currentTab = 0;
    Frag_Order_fiddler_price priceFragment;
    Frag_Order_fiddler_cartype carTypeFragment;
    Frag_Order_fiddler_brand brandFragment;
    String priceFilter, carTypeFilter;
    /**
     * Static and final: the same map object lasts for the whole process, though its entries can
     * change.
     */
    public static final Map<String, String> filterParams = new HashMap<>();
    FragmentTransaction transaction;
    public static boolean isDefaultFilter = true;
    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(LayoutHelper.createTitleLayout(this, R.layout.activity_order_fiddler, "筛选", true, true, 0, "确定"));
        filterGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
        // radio0 is checked before the listener is attached, so no tab switch runs during setup.
        filterGroup.check(R.id.radio0);
        filterGroup.setOnCheckedChangeListener(this);

        // A recreated screen gets its tabs back from the fragment manager, so none is added twice.
        priceFragment = (Frag_Order_fiddler_price) getFragmentManager().findFragmentByTag("price");
        carTypeFragment = (Frag_Order_fiddler_cartype) getFragmentManager().findFragmentByTag("cartype");
        brandFragment = (Frag_Order_fiddler_brand) getFragmentManager().findFragmentByTag("brand");
        if (priceFragment == null) {
            priceFragment = new Frag_Order_fiddler_price();
            getFragmentManager().beginTransaction().add(R.id.framelayout, priceFragment, "price").commit();
        }

        findViewById(R.id.rig_fun).setOnClickListener(new FiddlerConfirmClickListener(this));

    }

    /**
     * The price fragment's buttons (cartype_any/_a/_b/_c) give "0" to "3"; price_unknown gives "4".
     */
    public void setPriceFilter(int checkedId) {
        // Example: cartype_b gives "2", and any id other than the four named buttons gives "4".
        priceFilter = checkedId == R.id.cartype_any ? "0" : checkedId == R.id.cartype_a ? "1" : checkedId == R.id.cartype_b ? "2" : checkedId == R.id.cartype_c ? "3" : "4";

    }

    public void setCarTypeFilter(int checkedId) {
        // Any id other than cartype_any, _a and _b maps to "3".
        carTypeFilter = checkedId == R.id.cartype_any ? "0" : checkedId == R.id.cartype_a ? "1" : checkedId == R.id.cartype_b ? "2" : "3";
    }

    @Override
    public void onAfterResume() {

    }

    @Override
    public void onBeforePause() {

    }

    @Override
    public void onBeforeDestroy() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        transaction = getFragmentManager().beginTransaction();

        // The previous tab's fragment is hidden first. Example: going from tab 0 to radio2 the
        // first time hides price and adds brand; a later return to radio0 hides brand and shows
        // price.
        transaction.hide(currentTab == 0 ? priceFragment : currentTab == 1 ? carTypeFragment : brandFragment);

        switch (checkedId) {

            case R.id.radio0:
                currentTab = 0;
                transaction.show(priceFragment);

                break;
            case R.id.radio1:
                currentTab = 1;

                if (carTypeFragment == null) {

                    carTypeFragment = new Frag_Order_fiddler_cartype();
                    // A newly added fragment is visible, so no show call is needed on this path.
                    transaction.add(R.id.framelayout, carTypeFragment, "cartype");

                } else {
                    transaction.show(carTypeFragment);
                }
                break;
            case R.id.radio2:
                currentTab = 2;
                if (brandFragment == null) {

                    brandFragment = new Frag_Order_fiddler_brand();
                    transaction.add(R.id.framelayout, brandFragment, "brand");

                } else {
                    transaction.show(brandFragment);
                }

                break;
        }
        // The hide and the show or add are committed together in one transaction.
        transaction.commit();
    }
}
