/*
 * Ad carousel adapter. It reports Integer.MAX_VALUE pages when there are ads, and instantiateItem
 * maps each position to an ad by remainder. Each page is a freshly inflated view that loads its
 * image through xUtils and opens the ad's link on click. destroyItem removes that view again.
 */
package com.pririnia.runpig.view.Home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pririnia.runpig.R;
import com.pririnia.runpig.common.AutoTask;
import com.pririnia.runpig.model.AdvModel;
import com.pririnia.runpig.service.CommonService;

import java.util.List;

import org.xutils.x;

/**
 * 首页广告轮播：页数报得很大，位置对广告条数取余，做成无限循环；点击打开广告的 link。
 */
public class ViewPagerAdapter extends PagerAdapter {

    private List<AdvModel.AdvModelInfo> datas;
    private Context context;
    private AutoTask autoTask;

    public ViewPagerAdapter(List<AdvModel.AdvModelInfo> views, Context context, AutoTask autoTask) {
        this.datas = views;
        this.context = context;
        this.autoTask = autoTask;
    }

    @Override
    public int getCount() {
        // 没有广告时不出页，否则取余会除以 0
        return datas.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page's key object is the view itself, as returned by instantiateItem.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: position 7 with 3 ads gives index 1.
        final AdvModel.AdvModelInfo adv = datas.get(position % datas.size());
        // A new view is inflated for each page; destroyItem removes it from the container.
        View view = View.inflate(context, R.layout.item_adv_viewpager, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_adv);
        x.image().bind(imageView, adv.imgUrl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ads with an empty or missing link do nothing on click.
                if (!TextUtils.isEmpty(adv.link)) {
                    CommonService.openWeb(context, adv.link);
                }
            }
        });
        container.addView(view);
        return view;
    }
}
