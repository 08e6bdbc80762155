/*
 * Connects MainLcbListFragment's RecyclerView and SwipeRefreshLayout to its fields from the
 * fragment's root view. findRequiredViewAsType throws if an id is missing or the view has a
 * different type. unbind nulls both fields and works once only; a repeat throws
 * IllegalStateException.
 */
package com.smart.page.mzb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class MainLcbListFragment_ViewBinding implements Unbinder {
  private MainLcbListFragment target;

  public MainLcbListFragment_ViewBinding(MainLcbListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.public_swip, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainLcbListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
