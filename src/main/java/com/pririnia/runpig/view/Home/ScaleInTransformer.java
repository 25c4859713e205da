/*
 * Page transformer that shrinks side pages to 85% and pins them toward the centre page.
 */
package com.pririnia.runpig.view.Home;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 热门车型轮播的翻页动画：中间的页原大小，两边的页缩小，靠中间的一边对齐。
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        // Every page scales around its vertical middle.
        page.setPivotY(page.getHeight() / 2f);
        if (position < -1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(width);
        } else if (position <= 1) {
            // Example: at position -0.5 the scale is 0.85 + 0.15 * 0.5 = 0.925, and pivotX is
            // width * 0.75.
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            // 左边的页以右边缘为轴，右边的页以左边缘为轴，中间的页以中心为轴
            page.setPivotX(width * (1f - position) / 2f);
        } else {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(0f);
        }
    }
}
