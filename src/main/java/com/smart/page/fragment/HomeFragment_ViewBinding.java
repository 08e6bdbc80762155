/*
 * Connects a HomeFragment to its inflated view. The constructor finds the view pager, the
 * colhome_line view and the sliding tab strip by id and stores them in the fragment's fields.
 * Lookup fails at once if a required view is missing or has the wrong type.
 */
package com.smart.page.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind, or one after the target was cleared, throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.colhome_line = null;
        target.mSlidingTab = null;
    }
}
