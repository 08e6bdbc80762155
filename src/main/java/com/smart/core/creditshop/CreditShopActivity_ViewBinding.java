/*
 * Finds the activity's annotated views under a root view and assigns them to its fields, and
 * unbind later sets those fields back to null. Each lookup uses Utils.findRequiredView or
 * Utils.findRequiredViewAsType, and the field name in the message identifies a missing or mistyped
 * view. unbind works once; a second call throws IllegalStateException.
 */
package com.smart.core.creditshop;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class CreditShopActivity_ViewBinding implements Unbinder {
  private CreditShopActivity target;

  public CreditShopActivity_ViewBinding(CreditShopActivity target) {
    // Searches the window's decor view, so it finds views only after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CreditShopActivity_ViewBinding(CreditShopActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.my_credit = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.my_credit, "field 'my_credit'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CreditShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails the null check above
    // instead of clearing twice.
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.my_credit = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
