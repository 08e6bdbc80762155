/*
 * Looks up the fragment's three views in the inflated layout and assigns them to its fields, then
 * clears them again on unbind. findRequiredViewAsType fails when an id is missing or has the wrong
 * type, naming the quoted field in the message.
 */
package com.smart.page.bianming;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class BianMingFragment_ViewBinding implements Unbinder {
  private BianMingFragment target;

  public BianMingFragment_ViewBinding(BianMingFragment target, View source) {
    this.target = target;

    // The list id comes from the com.smart.heishui R class and the other two from
    // com.smart.page.R, matching the ids the fragment's annotations name.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BianMingFragment target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
