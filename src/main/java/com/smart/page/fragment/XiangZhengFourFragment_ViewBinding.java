/*
 * Connects the three view fields of XiangZhengFourFragment to the inflated layout and clears them
 * again. The constructor looks up each view by id in source, and findRequiredViewAsType throws if
 * a view is missing or has another type, naming the field in the message.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class XiangZhengFourFragment_ViewBinding implements Unbinder {
  private XiangZhengFourFragment target;

  public XiangZhengFourFragment_ViewBinding(XiangZhengFourFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    XiangZhengFourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a second unbind fails with the exception above instead of running
    // twice.
    this.target = null;

    // Nulling the fields drops the fragment's references to the views; the fragment checks
    // mProgress and mRefreshLayout for null before using them.
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
