/*
 * Connects FragmentCircle's three view fields to views found by id in the given root view, failing
 * if any is missing, and clears them again on unbind.
 */
package com.smart.core.circle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class FragmentCircle_ViewBinding implements Unbinder {
  private FragmentCircle target;

  public FragmentCircle_ViewBinding(FragmentCircle target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    FragmentCircle target = this.target;
    // A second unbind throws instead of doing nothing, because the first call drops the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.colhome_line = null;
    target.mSlidingTab = null;
  }
}
