/*
 * Looks up the fragment's recycler view, progress view and swipe-refresh layout in its inflated
 * view and stores them in its fields, then clears them again on unbind.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class CountryTabFragment_ViewBinding implements Unbinder {
  private CountryTabFragment target;

  public CountryTabFragment_ViewBinding(CountryTabFragment target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CountryTabFragment target = this.target;
    // A second unbind fails fast, and dropping the target keeps the binding from holding the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
