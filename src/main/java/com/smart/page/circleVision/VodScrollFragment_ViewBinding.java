/*
 * Binds the fragment's upload button, grid and refresh layout from the inflated view and sends
 * upload taps to setAdd. unbind reverses each assignment and detaches the click listener, and it
 * can be called only once.
 */
package com.smart.page.circleVision;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class VodScrollFragment_ViewBinding implements Unbinder {
  private VodScrollFragment target;

  private View circleUploadView;

  public VodScrollFragment_ViewBinding(final VodScrollFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so the layout must contain all three views.
    view = Utils.findRequiredView(source, R.id.circle_upload, "field 'circle_upload' and method 'setAdd'");
    target.circle_upload = Utils.castView(view, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
    circleUploadView = view;
    // The debouncing listener ignores a tap that arrives before the previous one is handled, so a
    // double tap does not start setAdd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAdd();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VodScrollFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circle_upload = null;
    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;

    circleUploadView.setOnClickListener(null);
    circleUploadView = null;
  }
}
