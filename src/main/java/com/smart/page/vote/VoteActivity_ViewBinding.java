/*
 * Fills VoteActivity's view fields from a root view and wires the share icon so a click calls
 * setShare on the activity; unbind reverses all of it. The one-argument constructor roots the
 * lookups at the window's decor view. Every lookup is required, so a missing id or wrong view type
 * fails at construction, naming the field.
 */
package com.smart.page.vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class VoteActivity_ViewBinding implements Unbinder {
  private VoteActivity target;

  /**
   * Kept apart from the target's fields so unbind can still detach the click listener after the
   * target is released.
   */
  private View shareView;

  public VoteActivity_ViewBinding(VoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoteActivity_ViewBinding(final VoteActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The share view is looked up once and used both for the iv_shape field and as the click
    // source.
    View view = Utils.findRequiredView(source, R.id.live_share, "field 'iv_shape' and method 'setShare'");
    target.iv_shape = Utils.castView(view, R.id.live_share, "field 'iv_shape'", ImageView.class);
    shareView = view;
    // ButterKnife's debouncing listener guards against rapid repeated clicks before forwarding to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShare();
      }
    });
  }

  @Override public void unbind() {
    VoteActivity target = this.target;
    // Unbinding is allowed once; the target is cleared first, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.iv_shape = null;

    // Removing the listener stops the view from holding a reference back to the activity through
    // the anonymous class.
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
