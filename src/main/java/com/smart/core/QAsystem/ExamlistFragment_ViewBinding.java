/*
 * Binds the list, progress wheel and refresh layout of an ExamlistFragment from its inflated view,
 * and clears them again on unbind. A second unbind throws because the target is already null.
 */
package com.smart.core.QAsystem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class ExamlistFragment_ViewBinding implements Unbinder {
  private ExamlistFragment target;

  public ExamlistFragment_ViewBinding(ExamlistFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // These two ids come from com.smart.page.R while the list id comes from com.smart.heishui.R,
    // which matches the fragment's BindView annotations.
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ExamlistFragment target = this.target;
    // Reading the target into a local first lets the fields be cleared after the binding itself is
    // marked cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
