/*
 * Looks up the close button, tab strip and pager by id and assigns them to the activity's fields,
 * then nulls those fields again on unbind.
 */
package com.smart.page.fmtvlive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class BroadcastList_ViewBinding implements Unbinder {
  private BroadcastList target;

  public BroadcastList_ViewBinding(BroadcastList target) {
    // The one-argument form searches the whole window, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public BroadcastList_ViewBinding(BroadcastList target, View source) {
    this.target = target;

    target.braodcast_close = Utils.findRequiredViewAsType(source, R.id.braodcast_close, "field 'braodcast_close'", TextView.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    BroadcastList target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.braodcast_close = null;
    target.mSlidingTab = null;
    target.mViewPager = null;
  }
}
