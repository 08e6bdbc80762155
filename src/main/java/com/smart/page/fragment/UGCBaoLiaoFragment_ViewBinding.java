/*
 * Butter Knife binding for the fragment: the constructor looks up the four views in the inflated
 * root and assigns them to its fields, and unbind sets them back to null so the views are not held
 * after the view is destroyed.
 */
package com.smart.page.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class UGCBaoLiaoFragment_ViewBinding implements Unbinder {
  private UGCBaoLiaoFragment target;

  @UiThread
  public UGCBaoLiaoFragment_ViewBinding(UGCBaoLiaoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, using the
    // quoted field name in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.circle_upload=Utils.findRequiredViewAsType(source,R.id.circle_upload,"field 'circle_upload'",ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UGCBaoLiaoFragment target = this.target;
    // Unbinding is one-shot: the target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.circle_upload = null;
  }
}
