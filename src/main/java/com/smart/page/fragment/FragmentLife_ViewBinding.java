/*
 * Connects FragmentLife's list, progress view and refresh layout to views found in an inflated
 * layout, and clears them again on unbind.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class FragmentLife_ViewBinding implements Unbinder {
  private FragmentLife target;

  /**
   * Each lookup fails if the view is missing from the source or has another type, instead of
   * leaving the field null.
   */
  public FragmentLife_ViewBinding(FragmentLife target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  /**
   * A second call throws IllegalStateException, because the first call has already cleared the
   * target.
   */
  @Override
  public void unbind() {
    FragmentLife target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
