/*
 * Order list screen with two tabs in a title bar, car rental on the left and charging on the
 * right. initLayout puts a car rental fragment in the container, then wires the tabs and clicks
 * the left one. Each resume reloads the cars while that fragment is visible. Pressing back twice
 * within two seconds closes the screen.
 */
package com.pririnia.runpig.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.pririnia.runpig.R;
import com.pririnia.runpig.fragment.CarrentalFragment;
import com.pririnia.runpig.fragment.ChargeFragment;
import com.pririnia.runpig.tools.ToastUtil;
import com.pririnia.runpig.tools.view.TitleBarView;

public class MyOrderActivity extends BaseActivity {

    CarrentalFragment carrentalFragment;
    ChargeFragment chargeFragment;
    TitleBarView titleBar;

    private void initTitleBar() {
        titleBar.setTitleLeft(R.string.title_order_tab_carrental);
        titleBar.setTitleRight(R.string.title_order_tab_charge);
        // Each tab's listener gets this activity, which holds both fragment fields.
        titleBar.getTitleLeft().setOnClickListener(new TitleLeftClickListener(this));
        titleBar.getTitleRight().setOnClickListener(new TitleRightClickListener(this));

        //选中左边二级菜单选项卡
        titleBar.getTitleLeft().performClick();
    }

    @Override
    public void handleIntent(Intent intent) {

    }

    @Override
    public void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myorder);
        titleBar = (TitleBarView) findViewById(R.id.order_title_bar);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        carrentalFragment = new CarrentalFragment();
        // replace clears whatever was in the container before it adds the rental fragment.
        transaction.replace(R.id.order_container,carrentalFragment);
        transaction.commit();

        initTitleBar();
    }

    @Override
    public void onAfterResume() {
        // The fragment is created in initLayout. The reload only runs while it is on screen, not
        // while the charge tab is shown.
        if (carrentalFragment.isVisible())
            carrentalFragment.reloadCars();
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

    private long lastBackPressTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The first press, or a press more than 2000 ms after the last one, only shows a hint
            // and records the time. A second press inside that window finishes the screen.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000)// 如果两次按键时间间隔大于2秒，则不退出
            {
                ToastUtil.show(this,"再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The back key is consumed in both cases, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
