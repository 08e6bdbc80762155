/*
 * Looks up six views of a ClassHelpActivity by id and stores them in the activity's fields,
 * failing with a message that names the field if a required view is missing or has the wrong type.
 * unbind clears those fields and can run only once.
 */
package com.smart.core.myhelp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class ClassHelpActivity_ViewBinding implements Unbinder {
  private ClassHelpActivity target;

  /**
   * With no source view given, the lookups use the activity window's decor view.
   */
  public ClassHelpActivity_ViewBinding(ClassHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout that lacks any one of these ids fails here instead of
   * leaving a null field.
   */
  public ClassHelpActivity_ViewBinding(ClassHelpActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.myhelp_upload = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_upload, "field 'myhelp_upload'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassHelpActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each bound field, so the activity holds no view references after unbinding.
    target.back = null;
    target.titleview = null;
    target.myhelp_upload = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
