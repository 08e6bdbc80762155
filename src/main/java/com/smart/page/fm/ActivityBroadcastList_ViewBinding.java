/*
 * Fills the three view fields of ActivityBroadcastList by looking up their ids under a root view,
 * checking each view's type, and sets them back to null on unbind. The one-argument constructor
 * uses the window's decor view as the root. unbind works once; a second call throws because target
 * has already been cleared.
 */
package com.smart.page.fm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class ActivityBroadcastList_ViewBinding implements Unbinder {
  private ActivityBroadcastList target;

  public ActivityBroadcastList_ViewBinding(ActivityBroadcastList target) {
    // Looks up views under the decor view, which holds the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBroadcastList_ViewBinding(ActivityBroadcastList target, View source) {
    this.target = target;

    target.braodcast_close = Utils.findRequiredViewAsType(source, R.id.braodcast_close, "field 'braodcast_close'", TextView.class);
    target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    ActivityBroadcastList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so any further unbind fails at the check above.
    this.target = null;

    target.braodcast_close = null;
    target.mSlidingTab = null;
    target.mViewPager = null;
  }
}
