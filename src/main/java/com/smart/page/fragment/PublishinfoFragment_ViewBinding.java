/*
 * Binds PublishinfoFragment's annotated fields to views in its inflated layout and routes clicks
 * on the follow button, the fans count and the fans label to onViewClicked. The constructor looks
 * up each view by id through Utils, which fails with the quoted field description when a view is
 * missing or of the wrong type. unbind reverses this once, clearing the fields and the click
 * listeners.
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

public class PublishinfoFragment_ViewBinding implements Unbinder {
  private PublishinfoFragment target;

  /**
   * Click targets are kept so unbind can detach their listeners after the fragment's fields have
   * been cleared.
   */
  private View publishCareView;
  private View publishFansView;
  private View publishFanView;

  public PublishinfoFragment_ViewBinding(final PublishinfoFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
    target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.publish_icon = Utils.findRequiredViewAsType(source, R.id.publish_icon, "field 'publish_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_care, "field 'publish_care' and method 'onViewClicked'");
    target.publish_care = Utils.castView(view, R.id.publish_care, "field 'publish_care'", Button.class);
    publishCareView = view;
    // DebouncingOnClickListener ignores further clicks arriving before the current one has been
    // handled, so one tap cannot start two follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publish_total = Utils.findRequiredViewAsType(source, R.id.publish_total, "field 'publish_total'", TextView.class);
    view = Utils.findRequiredView(source, R.id.publish_fans, "field 'publish_fans' and method 'onViewClicked'");
    target.publish_fans = Utils.castView(view, R.id.publish_fans, "field 'publish_fans'", TextView.class);
    publishFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.publish_zans = Utils.findRequiredViewAsType(source, R.id.publish_zans, "field 'publish_zans'", TextView.class);
    target.publish_authentication = Utils.findRequiredViewAsType(source, R.id.publish_authentication, "field 'publish_authentication'", TextView.class);
    target.publish_des = Utils.findRequiredViewAsType(source, R.id.publish_des, "field 'publish_des'", TextView.class);
    // The fans label has no field, only a click binding to the same handler as the fans count.
    view = Utils.findRequiredView(source, R.id.publish_fan, "method 'onViewClicked'");
    publishFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PublishinfoFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.colhome_line = null;
    target.mSlidingTab = null;
    target.publish_icon = null;
    target.publish_care = null;
    target.publish_total = null;
    target.publish_fans = null;
    target.publish_zans = null;
    target.publish_authentication = null;
    target.publish_des = null;

    publishCareView.setOnClickListener(null);
    publishCareView = null;
    publishFansView.setOnClickListener(null);
    publishFansView = null;
    publishFanView.setOnClickListener(null);
    publishFanView = null;
  }
}
