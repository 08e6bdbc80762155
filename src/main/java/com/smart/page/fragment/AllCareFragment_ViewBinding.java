/*
 * Connects AllCareFragment's pager, tab strip, more-columns button, login prompt and login text to
 * their views in the inflated layout, and clears all five on unbind. Each lookup fails at once if
 * its id is missing or has the wrong type.
 */
package com.smart.page.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class AllCareFragment_ViewBinding implements Unbinder {
    private AllCareFragment target;

    @UiThread
    public AllCareFragment_ViewBinding(AllCareFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
        target.button_more_columns = Utils.findRequiredViewAsType(source, R.id.button_more_columns, "field 'button_more_columns'", ImageView.class);
        // loginview is a plain View, so it is looked up without a type check.
        target.loginview = Utils.findRequiredView(source, R.id.loginview, "field 'loginview'");
        target.all_carelogin = Utils.findRequiredViewAsType(source, R.id.all_carelogin, "field 'all_carelogin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws. target is nulled before the fields so this binding no longer
        // holds the fragment.
        AllCareFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mSlidingTab = null;
        target.button_more_columns = null;
        target.loginview = null;
        target.all_carelogin=null;

    }
}
