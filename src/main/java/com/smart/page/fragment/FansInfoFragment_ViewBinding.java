/*
 * Connects FansInfoFragment's annotated fields and click handler to the views of an inflated
 * layout. The constructor looks up each required view in source, casts it to the field type and
 * stores it on the target, and attaches a debounced click listener to the four header buttons,
 * each of which calls onViewClicked. unbind reverses this: it nulls every field on the target and
 * detaches the listeners, and can be called only once.
 */
package com.smart.page.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class FansInfoFragment_ViewBinding implements Unbinder {
  private FansInfoFragment target;

  /**
   * The four clickable views are kept here so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View careView;
  private View msgView;
  private View fansView;
  private View totalView;

  public FansInfoFragment_ViewBinding(FansInfoFragment target, View source) {
    this.target = target;

    target.publish_icon = Utils.findRequiredViewAsType(source, R.id.publish_icon, "field 'publish_icon'", ImageView.class);
    View view;
    // A required lookup fails immediately if the id is absent from the layout; the description
    // names both the field and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.publish_care, "field 'publish_care' and method 'onViewClicked'");
    target.publish_care = Utils.castView(view, R.id.publish_care, "field 'publish_care'", Button.class);
    careView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on the follow button
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_msg, "field 'publish_msg' and method 'onViewClicked'");
    target.publish_msg = Utils.castView(view, R.id.publish_msg, "field 'publish_msg'", Button.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_fan, "field 'publish_fans' and method 'onViewClicked'");
    target.publish_fans = Utils.castView(view, R.id.publish_fan, "field 'publish_fans'", Button.class);
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_total, "field 'publish_total' and method 'onViewClicked'");
    target.publish_total = Utils.castView(view, R.id.publish_total, "field 'publish_total'", Button.class);
    totalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publish_name = Utils.findRequiredViewAsType(source, R.id.publish_name, "field 'publish_name'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    FansInfoFragment target = this.target;
    // A second call finds target already null and throws, so bindings can only be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publish_icon = null;
    target.publish_care = null;
    target.publish_msg = null;
    target.publish_fans = null;
    target.publish_total = null;
    target.publish_name = null;
    target.mViewPager = null;
    target.colhome_line = null;
    target.mSlidingTab = null;

    // Removing the listeners stops them from keeping the fragment reachable through the views
    // after unbinding.
    careView.setOnClickListener(null);
    careView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    totalView.setOnClickListener(null);
    totalView = null;
  }
}
