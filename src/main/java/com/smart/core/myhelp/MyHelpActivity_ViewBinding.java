/*
 * Looks up each of MyHelpActivity's bound views by id in a source view, assigns it to the matching
 * field, and sets those fields to null again on unbind.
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

public class MyHelpActivity_ViewBinding implements Unbinder {
  private MyHelpActivity target;

  /**
   * Uses the window's decor view as the source, so the ids are searched in the whole activity
   * layout.
   */
  public MyHelpActivity_ViewBinding(MyHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyHelpActivity_ViewBinding(MyHelpActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that names the field when the id is absent or,
    // for the typed lookups, has another view type.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.myhelp_upload = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_upload, "field 'myhelp_upload'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyHelpActivity target = this.target;
    // unbind can run once; a second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, which marks the binding as used even if a
    // later line fails.
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.myhelp_upload = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
