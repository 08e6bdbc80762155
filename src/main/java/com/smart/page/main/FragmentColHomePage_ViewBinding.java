/*
 * Finds the recycler view and the refresh layout by id in the given root view and stores them in
 * the page's fields. unbind sets them back to null; calling it twice throws IllegalStateException.
 */
package com.smart.page.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.swiperefreshlayout.PullRefreshLayout;
import com.smart.heishui.R;

public class FragmentColHomePage_ViewBinding implements Unbinder {
  private FragmentColHomePage target;

  public FragmentColHomePage_ViewBinding(FragmentColHomePage target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_fragment_home_item_normal, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_fragment_home_item_normal, "field 'mRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentColHomePage target = this.target;
    // target is nulled first, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
