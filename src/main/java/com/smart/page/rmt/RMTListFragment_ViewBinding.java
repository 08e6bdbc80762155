/*
 * Connects RMTListFragment's tab layout and pager fields to their views in the inflated layout,
 * and clears them again on unbind.
 */
package com.smart.page.rmt;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.smart.heishui.R;

public class RMTListFragment_ViewBinding implements Unbinder {
  private RMTListFragment target;

  public RMTListFragment_ViewBinding(RMTListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_view, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    RMTListFragment target = this.target;
    // A second unbind call fails, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
