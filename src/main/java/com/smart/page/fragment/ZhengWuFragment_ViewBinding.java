/*
 * Butter Knife binding for ZhengWuFragment: the constructor finds the recycler view, circular
 * progress view and swipe-refresh layout under the given root view and writes them into the
 * fragment's fields, and unbind clears those fields again.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class ZhengWuFragment_ViewBinding implements Unbinder {
  private ZhengWuFragment target;

  public ZhengWuFragment_ViewBinding(ZhengWuFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // These ids come from two different R classes; Butter Knife's findRequiredViewAsType throws if
    // a view is absent or has another type.
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ZhengWuFragment target = this.target;
    // A binding can be cleared only once, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
