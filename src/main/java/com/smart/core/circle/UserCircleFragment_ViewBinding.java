/*
 * Fills the fragment's four view fields from the inflated layout and sets them back to null when
 * unbound.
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

public class UserCircleFragment_ViewBinding implements Unbinder {
  private UserCircleFragment target;

  /**
   * Each lookup is required: findRequiredViewAsType throws if the id is missing or the view has
   * another type, naming the field in the message.
   */
  public UserCircleFragment_ViewBinding(UserCircleFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
  }

  @Override
  public void unbind() {
    UserCircleFragment target = this.target;
    // unbind may run only once; a second call throws, and after the first call the fragment's view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.circle_upload = null;
  }
}
