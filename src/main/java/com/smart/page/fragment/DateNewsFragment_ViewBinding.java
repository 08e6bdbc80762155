/*
 * Connects DateNewsFragment to its layout. The constructor looks up six required views by id into
 * the fragment's fields and sends clicks on top_refresh to onViewClicked through a debouncing
 * listener. unbind clears those fields and the click listener, and works only once: a second call
 * throws IllegalStateException.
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

public class DateNewsFragment_ViewBinding implements Unbinder {
  private DateNewsFragment target;

  /**
   * Keeps the clicked view so unbind can detach its listener.
   */
  private View view2131297865;

  public DateNewsFragment_ViewBinding(final DateNewsFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this fail, and the label names the field in
    // that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.top_date = Utils.findRequiredViewAsType(source, R.id.top_date, "field 'top_date'", TextView.class);
    target.top_month = Utils.findRequiredViewAsType(source, R.id.top_month, "field 'top_month'", TextView.class);
    target.top_day = Utils.findRequiredViewAsType(source, R.id.top_day, "field 'top_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_refresh, "method 'onViewClicked'");
    view2131297865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DateNewsFragment target = this.target;
    // target is nulled on the first unbind, which is how a repeated call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.top_date = null;
    target.top_month = null;
    target.top_day = null;

    view2131297865.setOnClickListener(null);
    view2131297865 = null;
  }
}
