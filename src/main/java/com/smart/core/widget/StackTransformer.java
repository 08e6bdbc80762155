/*
 * A page transformer in which the next page sits under the current one and grows into view during
 * a swipe.
 */
package com.smart.core.widget;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页效果: 后一页叠在当前页下方, 随滑动放大显出.
 */
public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // For 0<position<=1 the translation cancels the slide so the page stays put; position 0.5
        // gives scale 0.925 and alpha 0.5. Other pages are reset, and those more than one page
        // away are hidden.
        if (position > 0 && position <= 1) {
            float scale = 0.85f + 0.15f * (1 - position);
            page.setTranslationX(-page.getWidth() * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(1 - position);
        } else {
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(position < -1 || position > 1 ? 0 : 1);
        }
    }
}
