/*
 * Connects TuWenCommentFragment's list and refresh-layout fields to views in its layout, and
 * clears them again. Each lookup fails if the id is missing or the view has another type. unbind
 * may run only once; a second call throws IllegalStateException because the target has already
 * been cleared.
 */
package com.smart.page.tuwenlive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class TuWenCommentFragment_ViewBinding implements Unbinder {
  private TuWenCommentFragment target;

  public TuWenCommentFragment_ViewBinding(TuWenCommentFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TuWenCommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
