/*
 * Binds views from a MyColFragment's root view to its fields and routes clicks on the more-columns
 * button to target.onClick. The constructor looks up each id with Butter Knife's Utils, which
 * throw if a required view is missing or has the wrong type. unbind clears those fields and the
 * listener.
 */
package com.smart.page.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class MyColFragment_ViewBinding implements Unbinder {
  private MyColFragment target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View buttonMoreColumnsView;

  public MyColFragment_ViewBinding(final MyColFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.button_more_columns, "field 'button_more_columns' and method 'onClick'");
    target.button_more_columns = Utils.castView(view, R.id.button_more_columns, "field 'button_more_columns'", ImageView.class);
    buttonMoreColumnsView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.home_speech = Utils.findRequiredViewAsType(source, R.id.home_speech, "field 'home_speech'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyColFragment target = this.target;
    // A second call to unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTab = null;
    target.button_more_columns = null;
    target.home_speech = null;

    // Removing the listener drops the listener's reference to the fragment.
    buttonMoreColumnsView.setOnClickListener(null);
    buttonMoreColumnsView = null;
  }
}
