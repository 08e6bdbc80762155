/*
 * Fills the fragment's list, spinner and refresh-layout fields from an inflated view, then nulls
 * them on unbind so views are not referenced after teardown.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class BigShopFragment_ViewBinding implements Unbinder {
  private BigShopFragment target;

  public BigShopFragment_ViewBinding(BigShopFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or has the
    // wrong view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BigShopFragment target = this.target;
    // A second unbind throws, because the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
