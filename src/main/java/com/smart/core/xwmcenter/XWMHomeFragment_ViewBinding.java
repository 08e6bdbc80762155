/*
 * Binds the home fragment's recycler list, circular progress widget, pull-to-refresh layout and
 * order image to views found under the source view, and nulls them all again on unbind. A second
 * unbind throws, because the target reference is cleared first.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class XWMHomeFragment_ViewBinding implements Unbinder {
  private XWMHomeFragment target;

  public XWMHomeFragment_ViewBinding(XWMHomeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // These two ids come from the com.smart.page resource class rather than the app's own R, and a
    // missing view makes the lookup throw.
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
      target.home_order = Utils.findRequiredViewAsType(source, R.id.home_order, "field 'home_order'", ImageView.class);
  }

  @Override
  public void unbind() {
    XWMHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
      target.home_order = null;
  }
}
