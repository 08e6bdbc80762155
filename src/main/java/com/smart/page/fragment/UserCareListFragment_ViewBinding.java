/*
 * Connects UserCareListFragment to its layout. The constructor looks up the grid, the progress
 * view and the refresh layout by id inside the given root view and stores them in the fragment's
 * fields. unbind sets those fields back to null. A lookup fails if its view is absent or has a
 * different type.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class UserCareListFragment_ViewBinding implements Unbinder {
  private UserCareListFragment target;

  @UiThread
  public UserCareListFragment_ViewBinding(UserCareListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCareListFragment target = this.target;
    // Once cleared, target stays null, so calling unbind again throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
