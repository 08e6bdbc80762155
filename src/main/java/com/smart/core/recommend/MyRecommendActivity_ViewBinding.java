/*
 * Finds each view the activity uses in its window and assigns it to the matching field, then
 * clears those fields again on unbind. The one-argument constructor uses the window's decor view
 * as the search root.
 */
package com.smart.core.recommend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class MyRecommendActivity_ViewBinding implements Unbinder {
  private MyRecommendActivity target;

  public MyRecommendActivity_ViewBinding(MyRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyRecommendActivity_ViewBinding(MyRecommendActivity target, View source) {
    this.target = target;

    // If the view is missing, the lookup fails here at binding time with the field name in its
    // message, instead of leaving a null field.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyRecommendActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
