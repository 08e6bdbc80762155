/*
 * Looks up the fragment's list, progress view and refresh layout in the inflated view and assigns
 * them to its fields, failing if any is missing or of the wrong type. unbind clears those fields
 * again, and it can run only once: a second call throws because target is already null.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class PublishListFragment_ViewBinding implements Unbinder {
  private PublishListFragment target;

  public PublishListFragment_ViewBinding(PublishListFragment target, View source) {
    this.target = target;

    // The ids come from two resource classes, com.smart.heishui.R and com.smart.page.R, matching
    // the annotations on the fragment.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PublishListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
