/*
 * Connects AllLifeFragment's view pager and tab strip fields to views in the given layout, and
 * sets both to null again on unbind.
 */
package com.smart.page.newleft;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class AllLifeFragment_ViewBinding implements Unbinder {
    private AllLifeFragment target;

    @UiThread
    public AllLifeFragment_ViewBinding(AllLifeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view has another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllLifeFragment target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mSlidingTab = null;
    }
}
