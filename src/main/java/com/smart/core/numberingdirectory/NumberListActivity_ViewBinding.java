/*
 * Looks up the activity's views by id and stores them in its fields. It fails with a message
 * naming the field when a view is missing or has the wrong type. unbind clears the fields again
 * and may be called only once.
 */
package com.smart.core.numberingdirectory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class NumberListActivity_ViewBinding implements Unbinder {
  private NumberListActivity target;

  public NumberListActivity_ViewBinding(NumberListActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NumberListActivity_ViewBinding(NumberListActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.mainTopimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NumberListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.mainTopimg = null;
    target.liveShare = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
