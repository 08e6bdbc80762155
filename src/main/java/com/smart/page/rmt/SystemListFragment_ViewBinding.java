/*
 * Connects SystemListFragment's recycler view, progress view and refresh layout to views in the
 * inflated layout, and clears them again on unbind.
 */
package com.smart.page.rmt;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class SystemListFragment_ViewBinding implements Unbinder {
  private SystemListFragment target;

  public SystemListFragment_ViewBinding(SystemListFragment target, View source) {
    this.target = target;

    // Ids come from two resource classes. Each lookup throws if the view is missing or of the
    // wrong type, so the layout must contain all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SystemListFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks on mProgress and mRefreshLayout skip work
    // once the views are gone.
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
