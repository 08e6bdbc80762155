/*
 * Binds SlidingTabFragment's pager and tab strip from its inflated view, and clears both fields
 * again on unbind.
 */
package com.smart.page.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class SlidingTabFragment_ViewBinding implements Unbinder {
    private SlidingTabFragment target;

    public SlidingTabFragment_ViewBinding(SlidingTabFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or its view has another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTableLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        SlidingTabFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTableLayout = null;
    }
}
