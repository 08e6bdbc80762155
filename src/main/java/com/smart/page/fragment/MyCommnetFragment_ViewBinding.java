/*
 * Connects MyCommnetFragment's fields to views found by id in the source view. Clicks on
 * delete_all and delete_more are forwarded to the fragment's onViewClicked with the clicked view
 * as its argument. DebouncingOnClickListener ignores repeated clicks in quick succession.
 * view7f09016b and view7f09016c keep the clickable views so their listeners can be removed when
 * unbinding.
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

public class MyCommnetFragment_ViewBinding implements Unbinder {
  private MyCommnetFragment target;

  private View view7f09016b;

  private View view7f09016c;

  public MyCommnetFragment_ViewBinding(final MyCommnetFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // check_rl is looked up as a plain View, without casting to a narrower type.
    target.check_rl = Utils.findRequiredView(source, R.id.check_rl, "field 'check_rl'");
    View view;
    view = Utils.findRequiredView(source, R.id.delete_all, "field 'delete_all' and method 'onViewClicked'");
    // The view is found first for both uses, then cast to TextView for the field, so one lookup
    // serves the field and the click listener.
    target.delete_all = Utils.castView(view, R.id.delete_all, "field 'delete_all'", TextView.class);
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_more, "field 'delete_more' and method 'onViewClicked'");
    target.delete_more = Utils.castView(view, R.id.delete_more, "field 'delete_more'", TextView.class);
    view7f09016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyCommnetFragment target = this.target;
    // The target is cleared on the first call, so calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.check_rl = null;
    target.delete_all = null;
    target.delete_more = null;

    // Each anonymous listener captured the fragment, so clearing them here lets the fragment and
    // the views be released.
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
    view7f09016c.setOnClickListener(null);
    view7f09016c = null;
  }
}
