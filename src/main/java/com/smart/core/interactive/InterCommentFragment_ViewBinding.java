/*
 * Connects InterCommentFragment's fields and click handler to a layout root. The constructor looks
 * up the list, progress view and refresh layout, and routes clicks on comment_write through a
 * debouncing listener to onViewClicked. unbind clears those references and the listener. A second
 * unbind call throws.
 */
package com.smart.core.interactive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class InterCommentFragment_ViewBinding implements Unbinder {
  private InterCommentFragment target;

  private View view7f090142;

  public InterCommentFragment_ViewBinding(final InterCommentFragment target, View source) {
    this.target = target;

    View view;
    // The lookups fail if a view with the id is missing or has another type, so the layout must
    // contain all three.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.comment_write, "method 'onViewClicked'");
    // Kept so that unbind can detach the click listener.
    view7f090142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InterCommentFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;

    view7f090142.setOnClickListener(null);
    view7f090142 = null;
  }
}
