/*
 * Binds MyFaBuActivity's annotated fields to views found under a root view and sends clicks on
 * main_right to setUpload through a debouncing listener. unbind nulls those fields and removes the
 * listener.
 */
package com.smart.page.daweifabu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

public class MyFaBuActivity_ViewBinding implements Unbinder {
  private MyFaBuActivity target;

  private View myhelpUploadView;

  public MyFaBuActivity_ViewBinding(MyFaBuActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyFaBuActivity_ViewBinding(final MyFaBuActivity target, View source) {
    this.target = target;

    // The required lookups throw when a view is missing or of the wrong type, naming the field in
    // the message.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, com.smart.heishui.R.id.main_right, "field 'myhelp_upload' and method 'setUpload'");
    target.myhelp_upload = view;
    // Kept so unbind can remove the click listener after the target's field is cleared.
    myhelpUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUpload(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFaBuActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.myhelp_upload = null;

    myhelpUploadView.setOnClickListener(null);
    myhelpUploadView = null;
  }
}
