/*
 * Binds the four views that LivingVideoFragment needs from the inflated layout into its annotated
 * fields, and clears them again on unbind. Each lookup is required and checks the view's type.
 */
package com.smart.core.circle;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class LivingVideoFragment_ViewBinding implements Unbinder {
  private LivingVideoFragment target;

  /**
   * Each id must exist in source with the stated view class; the quoted field name labels the
   * lookup for that field.
   */
  public LivingVideoFragment_ViewBinding(LivingVideoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
  }

  @Override
  public void unbind() {
    LivingVideoFragment target = this.target;
    // Unbinding twice is rejected. target is nulled before the fields are cleared, so a later call
    // fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.circle_upload = null;
  }
}
