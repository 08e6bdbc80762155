/*
 * Connects StatesSinglePeopleActivity to its layout. The constructor finds each required view in
 * the source view, casts it into the activity's fields, and attaches click listeners that call
 * setShare and setOnBack. unbind reverses all of this once: it clears the fields and detaches both
 * listeners, and a second call throws.
 */
package com.smart.page.statesman;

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

public class StatesSinglePeopleActivity_ViewBinding implements Unbinder {
  private StatesSinglePeopleActivity target;

  /**
   * Kept so unbind can detach the listener from the share view.
   */
  private View liveShareView;

  private View backView;

  public StatesSinglePeopleActivity_ViewBinding(StatesSinglePeopleActivity target) {
    // With no source given, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StatesSinglePeopleActivity_ViewBinding(final StatesSinglePeopleActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, with a message naming the field that
    // failed.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, com.smart.page.R.id.live_share, "field 'live_share' and method 'setShare'");
    target.live_share = Utils.castView(view, com.smart.page.R.id.live_share, "field 'live_share'", ImageView.class);
    liveShareView = view;
    // The debounced listener ignores a rapid second tap, so setShare runs once per burst of
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setShare();
      }
    });
    target.boss_faceimg = Utils.findRequiredViewAsType(source, R.id.boss_faceimg, "field 'boss_faceimg'", ImageView.class);
    target.boss_name = Utils.findRequiredViewAsType(source, R.id.tv_statesman_name, "field 'boss_name'", TextView.class);
    target.boss_statesman_sec = Utils.findRequiredViewAsType(source, R.id.tv_statesman_sec, "field 'boss_statesman_sec'", TextView.class);
    // The back view is only needed for its click, so no field is assigned; backView keeps it for
    // unbind.
    view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'setOnBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnBack();
      }
    });
  }

  @Override
  public void unbind() {
    StatesSinglePeopleActivity target = this.target;
    // target is cleared before anything else, so any later call fails here instead of touching
    // freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.live_share = null;
    target.boss_faceimg = null;
    target.boss_name = null;
    target.boss_statesman_sec = null;

    // Detaching the listeners drops their references to the activity along with the views.
    liveShareView.setOnClickListener(null);
    liveShareView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
