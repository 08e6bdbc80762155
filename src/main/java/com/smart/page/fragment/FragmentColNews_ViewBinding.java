/*
 * Finds FragmentColNews's three views in the inflated layout and clears them again, in the same
 * way as the binding for FragmentColNews_Novp. Each lookup goes through findRequiredViewAsType,
 * which fails if a view is missing or of another type. unbind nulls target before clearing the
 * fields, so calling it a second time throws IllegalStateException.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class FragmentColNews_ViewBinding implements Unbinder {
  private FragmentColNews target;

  public FragmentColNews_ViewBinding(FragmentColNews target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentColNews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
