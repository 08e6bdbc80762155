/*
 * Looks up the four views CircleFragment needs in an inflated layout, assigns them to its fields,
 * and clears those fields again on unbind.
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

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  public CircleFragment_ViewBinding(CircleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or the view has another
    // type. The layout and the field types must therefore stay in step.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.circle_upload = null;
  }
}
