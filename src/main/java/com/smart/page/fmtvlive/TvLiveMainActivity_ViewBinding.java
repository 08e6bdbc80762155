/*
 * Binds the annotated fields of TvLiveMainActivity to views found under a root view and wires the
 * back view to onBack; unbind clears them again. The ids come from two R classes, matching the
 * activity's annotations.
 */
package com.smart.page.fmtvlive;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class TvLiveMainActivity_ViewBinding implements Unbinder {
  private TvLiveMainActivity target;

  private View viewBack;

  public TvLiveMainActivity_ViewBinding(TvLiveMainActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TvLiveMainActivity_ViewBinding(final TvLiveMainActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.page.R.id.title, "field 'titleview'", TextView.class);
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'onBack'");
    viewBack = view;
    // The debouncing listener drops rapid repeat taps, so onBack runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    TvLiveMainActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.titleview = null;
    target.top_view = null;

    // The click listener is removed so the view no longer holds the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
