/*
 * Looks up the list, progress wheel and refresh layout in a MyExamlistFragment's inflated view and
 * sets them to null again on unbind. unbind may run only once, because the cleared target makes a
 * second call throw.
 */
package com.smart.core.QAsystem;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class MyExamlistFragment_ViewBinding implements Unbinder {
  private MyExamlistFragment target;

  public MyExamlistFragment_ViewBinding(MyExamlistFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    // The progress and refresh ids come from com.smart.page.R and the list id from
    // com.smart.heishui.R, which matches the fragment's BindView annotations.
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyExamlistFragment target = this.target;
    // The target is copied to a local first, so its fields can still be cleared after the binding
    // is marked cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
