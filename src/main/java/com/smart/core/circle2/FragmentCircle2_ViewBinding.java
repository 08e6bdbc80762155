/*
 * Fills FragmentCircle2's pager, divider view and tab strip fields from an inflated layout by id,
 * and unbind clears them. A lookup throws if its id is absent, and a typed lookup also throws if
 * the view has another type. unbind works once and throws on a second call.
 */
package com.smart.core.circle2;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class FragmentCircle2_ViewBinding implements Unbinder {
  private FragmentCircle2 target;

  public FragmentCircle2_ViewBinding(FragmentCircle2 target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    FragmentCircle2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.colhome_line = null;
    target.mSlidingTab = null;
  }
}
