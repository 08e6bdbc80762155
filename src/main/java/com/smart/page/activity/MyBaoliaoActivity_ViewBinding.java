/*
 * Finds the back view, title, RecyclerView, CircleProgressView and SwipeRefreshLayout of a
 * MyBaoliaoActivity by id and assigns them to its fields. Lookups start from the window's decor
 * view unless a root is given. ButterKnife's Utils throws when a required view is missing or has
 * the wrong type. unbind nulls the fields and works only once.
 */
package com.smart.page.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class MyBaoliaoActivity_ViewBinding implements Unbinder {
  private MyBaoliaoActivity target;

  public MyBaoliaoActivity_ViewBinding(MyBaoliaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBaoliaoActivity_ViewBinding(MyBaoliaoActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    // The RecyclerView id comes from com.smart.heishui.R while the other ids come from
    // com.smart.page.R; the layout must provide all of them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyBaoliaoActivity target = this.target;
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
