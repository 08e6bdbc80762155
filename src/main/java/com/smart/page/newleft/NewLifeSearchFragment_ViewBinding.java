/*
 * Binds NewLifeSearchFragment's list, progress spinner, refresh layout and top search bar to its
 * fields, and nulls them on unbind. The constructor finds each view under the fragment's root
 * view, and ButterKnife fails the bind when a view is missing or has another type. unbind clears
 * the fields once and throws if it is called again.
 */
package com.smart.page.newleft;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class NewLifeSearchFragment_ViewBinding implements Unbinder {
  private NewLifeSearchFragment target;

  @UiThread
  public NewLifeSearchFragment_ViewBinding(NewLifeSearchFragment target, View source) {
    this.target = target;

    // recycle, top_search and top_search_layout come from com.smart.heishui.R, while
    // circle_progress and swipe_refresh_layout come from com.smart.page.R. This matches the
    // @BindView ids in the fragment.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.top_search = Utils.findRequiredViewAsType(source, R.id.top_search, "field 'top_search'", TextView.class);
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLifeSearchFragment target = this.target;
    // target is nulled below, so only the first unbind clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.top_search = null;
    target.top_search_layout = null;
  }
}
