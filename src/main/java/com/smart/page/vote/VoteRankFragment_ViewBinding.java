/*
 * Copies three views from the fragment's root view into VoteRankFragment fields: the list, the
 * progress indicator and the refresh layout. unbind sets them back to null, and a second call to
 * unbind throws.
 */
package com.smart.page.vote;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class VoteRankFragment_ViewBinding implements Unbinder {
  private VoteRankFragment target;

  public VoteRankFragment_ViewBinding(VoteRankFragment target, View source) {
    this.target = target;

    // The list id comes from com.smart.heishui.R and the other two ids from com.smart.page.R; all
    // three must exist in the inflated layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VoteRankFragment target = this.target;
    // Clearing target before the fields are nulled lets a repeated unbind be detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
