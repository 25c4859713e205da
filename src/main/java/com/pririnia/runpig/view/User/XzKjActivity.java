/*
 * Bill screen that puts two fragments on a ViewPager with tabs, through the adapter class from
 * OrderNewActivity.
 */
package com.pririnia.runpig.view.User;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.pririnia.runpig.R;
import com.pririnia.runpig.view.BaseActivity;
import com.pririnia.runpig.view.Order.OrderNewActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 账单：两个 ViewPager 标签，账单（ZhangDFragment）和待支付款项（DzfKxFragment）。
 */
public class XzKjActivity extends BaseActivity {
    public XzKjActivity() {
        super(R.layout.activity_xzkj);
    }

    @ViewInject(R.id.tabs)
    private TabLayout tabLayout;

    @ViewInject(R.id.vp_tal)
    private ViewPager vp_tal;

    private OrderNewActivity.MyPagerAdapter adapter;

    @Override
    protected void setupView() {
        initTitleBar("账单", null, true);
        // The two injected views stay null until this call, so it must come before the adapter and
        // tab setup below.
        x.view().inject(this);

        // The adapter uses the activity's support fragment manager.
        adapter = new OrderNewActivity.MyPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ZhangDFragment(), "账单");
        adapter.addFragment(new DzfKxFragment(), "待支付款项");
        vp_tal.setAdapter(adapter);

        // Called after setAdapter, so the tabs are built from the adapter that is already set.
        tabLayout.setupWithViewPager(vp_tal);
    }
}
