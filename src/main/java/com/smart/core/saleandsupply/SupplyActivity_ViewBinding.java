/*
 * Connects SupplyActivity's annotated fields to views found by id under a root view, and routes
 * clicks on back and live_share to onViewClicked. The constructors must run before the activity
 * uses those fields. unbind reverses every step and may be called only once.
 */
package com.smart.core.saleandsupply;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class SupplyActivity_ViewBinding implements Unbinder {
  private SupplyActivity target;

  private View backView;

  private View uploadView;

  public SupplyActivity_ViewBinding(SupplyActivity target) {
    // With only the activity given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public SupplyActivity_ViewBinding(final SupplyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing view, or a view of the wrong type, throws an exception
    // whose message names the field.
    target.mLeftRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_left_rv, "field 'mLeftRvRecyclerView'", RecyclerView.class);
    target.mRightRvRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_right_rv, "field 'mRightRvRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = view;
    backView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap on back
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    view = Utils.findRequiredView(source, com.smart.page.R.id.live_share, "field 'upload' and method 'onViewClicked'");
    target.upload = Utils.castView(view, com.smart.page.R.id.live_share, "field 'upload'", ImageView.class);
    // The raw views are kept so unbind can detach their listeners.
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SupplyActivity target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftRvRecyclerView = null;
    target.mRightRvRecyclerView = null;
    target.back = null;
    target.titleview = null;
    target.upload = null;
    target.mProgress = null;
    target.mRefreshLayout = null;

    // Listeners are removed so the views no longer reach the activity through the forwarding
    // callbacks.
    backView.setOnClickListener(null);
    backView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
  }
}
