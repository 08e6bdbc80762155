/*
 * Looks up the pager, the divider line and the sliding tab layout by id in the given root view and
 * assigns them to the fragment's fields. unbind nulls those fields and can run only once.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.heishui.R;

public class XWMFragmnetHome_ViewBinding  implements Unbinder {
  private XWMFragmnetHome target;

  public XWMFragmnetHome_ViewBinding(XWMFragmnetHome target, View source) {
    this.target = target;

      // Each lookup fails with the quoted field name in its message if the layout lacks that id.
      target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
      target.colhome_line = Utils.findRequiredView(source, R.id.colhome_line, "field 'colhome_line'");
      target.mSlidingTab = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTab'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    XWMFragmnetHome target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

      target.mViewPager = null;
      target.colhome_line = null;
      target.mSlidingTab = null;
  }
}
