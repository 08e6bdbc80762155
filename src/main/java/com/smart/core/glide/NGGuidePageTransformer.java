/*
 * Fades and shrinks each page in proportion to its distance from the centre; pages more than one
 * width away are hidden.
 */
package com.smart.core.glide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 启动图轮播的翻页效果: 离开的页淡出并略缩小.
 */
public class NGGuidePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0);
            return;
        }
        // Example: position 0.5 gives f = 0.5, so alpha 0.5 and scale 0.95; the centred page at 0
        // gets alpha 1 and scale 1.
        float f = 1 - Math.abs(position);
        page.setAlpha(f);
        page.setScaleX(0.9f + 0.1f * f);
        page.setScaleY(0.9f + 0.1f * f);
    }
}
