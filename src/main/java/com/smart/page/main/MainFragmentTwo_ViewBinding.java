/*
 * Binds the tab layout and pager to the fragment's fields by id, and each lookup requires the view
 * to exist with the given type. unbind clears both fields and throws if called a second time.
 */
package com.smart.page.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.smart.heishui.R;

public class MainFragmentTwo_ViewBinding implements Unbinder {
  private MainFragmentTwo target;

  public MainFragmentTwo_ViewBinding(MainFragmentTwo target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.two_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.two_pager_view, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainFragmentTwo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
