/*
 * Butter Knife binding for RMTSearchFragment: the constructor finds the list, progress view,
 * refresh layout and interview button in the given view and assigns them to the fragment's fields.
 * unbind sets them to null again.
 */
package com.smart.page.daweifabu;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class RMTSearchFragment_ViewBinding implements Unbinder {
  private RMTSearchFragment target;

  public RMTSearchFragment_ViewBinding(RMTSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, and the message names the
    // field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.add_interview = Utils.findRequiredViewAsType(source, R.id.add_interview, "field 'add_interview'", ImageView.class);
  }

  @Override
  public void unbind() {
    RMTSearchFragment target = this.target;
    // A second unbind fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.add_interview = null;
  }
}
