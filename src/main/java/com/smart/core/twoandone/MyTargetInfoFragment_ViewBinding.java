/*
 * Binds the fragment's list, progress view and refresh layout from the inflated view and clears
 * them again on unbind. The constructor looks up each one as a required view of the given type;
 * unbind nulls the same three fields and may be called only once, a second call throwing
 * IllegalStateException.
 */
package com.smart.core.twoandone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class MyTargetInfoFragment_ViewBinding implements Unbinder {
  private MyTargetInfoFragment target;

  public MyTargetInfoFragment_ViewBinding(MyTargetInfoFragment target, View source) {
    this.target = target;

    // The list id comes from the imported resource class while the other two come from
    // com.smart.page.R, matching the ids declared on the fragment's fields.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyTargetInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
