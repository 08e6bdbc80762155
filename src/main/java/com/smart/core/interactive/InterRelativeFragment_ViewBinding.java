/*
 * Finds the fragment's three bound views in the inflated layout, assigns them to its
 * package-visible fields, and clears them on unbind. Each lookup is required, so a missing id or a
 * wrong view type fails at bind time, with the field name in the message.
 */
package com.smart.core.interactive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class InterRelativeFragment_ViewBinding implements Unbinder {
  private InterRelativeFragment target;

  public InterRelativeFragment_ViewBinding(InterRelativeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    InterRelativeFragment target = this.target;
    // The fragment reference is dropped first, so a second unbind fails the null check above
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
