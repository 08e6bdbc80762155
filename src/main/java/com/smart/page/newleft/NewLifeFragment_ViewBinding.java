/*
 * Binds the view pager and tab strip of NewLifeFragment's layout to the fragment's fields, and
 * clears them again on unbind. The constructor looks up view_pager and sliding_tabs under the
 * given root view, and ButterKnife fails the bind when either is missing or has another type.
 * unbind nulls both fields and works once per binding.
 */
package com.smart.page.newleft;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class NewLifeFragment_ViewBinding implements Unbinder {
  private NewLifeFragment target;

  @UiThread
  public NewLifeFragment_ViewBinding(NewLifeFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mTableLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLifeFragment target = this.target;
    // target is nulled just below, so a second unbind always ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTableLayout = null;
  }
}
