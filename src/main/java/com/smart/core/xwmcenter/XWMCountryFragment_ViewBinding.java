/*
 * Binds the fragment's recycler, progress view and refresh layout from the inflated view, and
 * unbind sets them back to null. findRequiredViewAsType fails if a view with the given id is
 * missing or of another type, and the field string names the target in that error. unbind may run
 * only once, because target is cleared and a second call throws.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class XWMCountryFragment_ViewBinding implements Unbinder {
  private XWMCountryFragment target;

  public XWMCountryFragment_ViewBinding(XWMCountryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    XWMCountryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
