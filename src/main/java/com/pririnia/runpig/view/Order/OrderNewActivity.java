/*
 * Hosts two order lists as tabs in a ViewPager and refreshes the rental list when a local
 * broadcast arrives. setupView injects the annotated views, then init fills the pager with a
 * ZuCheFragment and a ChongDFragment, binds the TabLayout to it and obtains the
 * LocalBroadcastManager. onStart registers dynamicReceiver and onDestroy unregisters it, so both
 * depend on init having run. A DYNAMICACTION broadcast makes the receiver call onRefresh on the
 * kept ZuCheFragment, which reloads its list from page 1.
 */
package com.pririnia.runpig.view.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.pririnia.runpig.R;
import com.pririnia.runpig.view.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class OrderNewActivity extends BaseActivity {
    public OrderNewActivity() {
        super(R.layout.activity_neworder);
    }

    @ViewInject(R.id.tabs)
    private TabLayout tabLayout;

    @ViewInject(R.id.vp_tal)
    private ViewPager vp_tal;

    private MyPagerAdapter adapter;

    /**
     * Kept so the receiver can refresh this instance; both are set in setupViewPager.
     */
    protected ZuCheFragment zuCheFragment;
    protected ChongDFragment chongDFragment;

    @Override
    protected void setupView() {
        initTitleBar("我的订单", null, true);
        // Injection fills tabLayout and vp_tal, which init uses, so it must come first.
        x.view().inject(this);
        init();

    }

    private void init(){

        setupViewPager(vp_tal);

        mLocalBroadcastManager =  LocalBroadcastManager.getInstance(this);

        // Called after the adapter is set, so the tabs take their text from getPageTitle.
        tabLayout.setupWithViewPager(vp_tal);
    }

    private void setupViewPager(ViewPager mViewPager) {
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls fixes the tab order: position 0 is the rental list,
        // position 1 the charging list.
        adapter.addFragment(zuCheFragment=new ZuCheFragment(), "租车订单");
        adapter.addFragment(chongDFragment=new ChongDFragment(), "充电订单");

        mViewPager.setAdapter(adapter);
    }

    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Public so that senders can use this action to reach dynamicReceiver.
     */
    public static final String DYNAMICACTION = "com.byread.dynamic";


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocalBroadcastManager.unregisterReceiver(dynamicReceiver);
    }


    //收到DYNAMICACTION广播时刷新租车订单列表
    private BroadcastReceiver dynamicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intentrc) {

            if (DYNAMICACTION.equals(intentrc.getAction())) {
               zuCheFragment.onRefresh();
            }

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter_dynamic = new IntentFilter();
        filter_dynamic.addAction(DYNAMICACTION);
        // Unregistering first means a repeated onStart leaves one registration, not two; the
        // receiver stays registered while the activity is stopped, until onDestroy.
        mLocalBroadcastManager.unregisterReceiver(dynamicReceiver);
        mLocalBroadcastManager.registerReceiver(dynamicReceiver, filter_dynamic);
    }

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Parallel lists: index i of mFragmentTitles is the title for index i of mFragments, kept
         * aligned because addFragment appends to both.
         */
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

}
