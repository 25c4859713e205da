/*
 * Page transformer that leaves outgoing pages untouched and makes incoming pages grow and fade in
 * at a fixed spot.
 */
package com.pririnia.runpig.view.Home;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 广告轮播的翻页动画：左边的页照常滑出，右边的页留在原地，从小变大、由淡变实地露出来。
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // 屏幕外的页
            page.setAlpha(0f);
        } else if (position <= 0) {
            // 当前页及向左滑出的页：不做变化
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // 右边进来的页：抵消滑动，让它停在原处，按位置缩放和淡入
            page.setAlpha(1f - position);
            // Example: at position 0.5 the page is shifted back half its width, with alpha 0.5 and
            // scale 0.75 + 0.25 * 0.5 = 0.875.
            page.setTranslationX(-page.getWidth() * position);
            float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
