/*
 * Fills the fragment's three view fields from the inflated view and nulls them again on unbind.
 * Each lookup is required, so a missing or wrongly typed view fails at bind time instead of
 * leaving the field null.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class FragmentCountryNews_ViewBinding implements Unbinder {
  private FragmentCountryNews target;

  public FragmentCountryNews_ViewBinding(FragmentCountryNews target, View source) {
    this.target = target;

    // The list's id comes from com.smart.heishui.R, as in its @BindView, and the other two from
    // com.smart.page.R.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentCountryNews target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
