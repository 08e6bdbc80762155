/*
 * Binds the five layout views into the StickyColFragment fields in the constructor, and clears all
 * of them again in unbind.
 */
package com.smart.page.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

import general.smart.uicompotent.banner.BannerView;
import general.smart.uicompotent.bannergird.BannerGirdView;

public class StickyColFragment_ViewBinding implements Unbinder {
    private StickyColFragment target;

    public StickyColFragment_ViewBinding(StickyColFragment target, View source) {
        this.target = target;

        // Each lookup fails at once with an error that names the field if the inflated layout
        // lacks that id or holds a view of the wrong type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
        target.centerbannerView = Utils.findRequiredViewAsType(source, R.id.news_center, "field 'centerbannerView'", BannerGirdView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.news_head_banner, "field 'bannerView'", BannerView.class);
    }

    @Override
    public void unbind() {
        StickyColFragment target = this.target;
        // The target is cleared after the first unbind, so a second call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.colhome_line = null;
        target.mSlidingTab = null;
        target.centerbannerView = null;
        target.bannerView = null;
    }
}
