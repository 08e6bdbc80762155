/*
 * Binds six view fields of a CircleReplyFragment to views found under a given root view, and later
 * clears them. The constructor looks each field up by id through ButterKnife's Utils, which throws
 * if a required view is missing or has the wrong type. Four ids come from this app's R class and
 * two from com.smart.page.R. unbind nulls every bound field and may be called only once per
 * binding.
 */
package com.smart.page.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class CircleReplyFragment_ViewBinding implements Unbinder {
  private CircleReplyFragment target;

  public CircleReplyFragment_ViewBinding(CircleReplyFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.comment_send = Utils.findRequiredViewAsType(source, R.id.comment_send, "field 'comment_send'", ImageView.class);
    target.commentContent = Utils.findRequiredViewAsType(source, R.id.comment_edittext, "field 'commentContent'", EditText.class);
    target.comment_bar = Utils.findRequiredView(source, R.id.comment_bar, "field 'comment_bar'");
  }

  @Override
  public void unbind() {
    CircleReplyFragment target = this.target;
    // The first unbind nulls target, so a second call finds null here and throws. Dropping the
    // reference also lets the fragment be collected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.comment_send = null;
    target.commentContent = null;
    target.comment_bar = null;
  }
}
