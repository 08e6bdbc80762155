/*
 * Looks up the history fragment's list, progress view, refresh layout, check area and two delete
 * buttons in the inflated layout, and stores them in the fragment's fields. Clicks on both delete
 * buttons go to the fragment's single onViewClicked method. unbind reverses every assignment and
 * detaches the two listeners, and it may run only once.
 */
package com.smart.page.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class MyHistoryFragment_ViewBinding implements Unbinder {
  private MyHistoryFragment target;

  /**
   * Kept so that unbind can still reach the delete_all view to remove its listener, even after the
   * fragment's own field has been cleared.
   */
  private View view7f09016b;

  private View view7f09016c;

  public MyHistoryFragment_ViewBinding(final MyHistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in source or the view has another type, so a
    // layout mismatch fails here at bind time instead of later as a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
    // One lookup serves both the field and the click handler, and the description names both, so
    // an error for a missing view also mentions the method.
    view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
    target.delete_all = Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
    view7f09016b = view;
    // DebouncingOnClickListener ignores a click that arrives right after the previous one. Both
    // buttons call the same onViewClicked, which receives the clicked view and can tell the
    // buttons apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_more, "field 'delete_more' and method 'onViewClicked'");
    target.delete_more = Utils.castView(view, R.id.delete_more, "field 'delete_more'", TextView.class);
    view7f09016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyHistoryFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.check_rl = null;
    target.delete_all = null;
    target.delete_more = null;

    // Removing the listener drops the view's reference to the anonymous handler, which itself
    // holds the fragment.
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f09016c.setOnClickListener(null);
    view7f09016c = null;
  }
}
