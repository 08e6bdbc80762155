/*
 * Binds the tab strip and pager of FragmentNewLifeItem from the inflated view and sets both to
 * null on unbind. Each lookup throws if its id is missing or the view has another type.
 */
package com.smart.page.newleft;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.smart.heishui.R;

public class FragmentNewLifeItem_ViewBinding implements Unbinder {
  private FragmentNewLifeItem target;

  public FragmentNewLifeItem_ViewBinding(FragmentNewLifeItem target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager_view, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentNewLifeItem target = this.target;
    // A second unbind is refused, so a cleared binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
