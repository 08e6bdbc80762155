/*
 * Fills LivingVideoFragment2's recycler view, progress view, refresh layout and upload button
 * fields from an inflated layout by id. Each lookup throws if the id is missing or the view has
 * another type, so the layout must contain all four views. unbind clears the fields and drops the
 * target reference. Calling it a second time throws IllegalStateException, because the reference
 * is already null.
 */
package com.smart.core.circle2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class LivingVideoFragment2_ViewBinding implements Unbinder {
  private LivingVideoFragment2 target;

  public LivingVideoFragment2_ViewBinding(LivingVideoFragment2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
  }

  @Override
  public void unbind() {
    LivingVideoFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.circle_upload = null;
  }
}
