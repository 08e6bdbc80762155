/*
 * Fills the activity's Butter Knife–annotated view fields by looking up each id under a root view
 * and sets them back to null on unbind. The one-argument constructor uses the activity's decor
 * view as that root. Each required lookup fails with a message naming the field when the view is
 * missing or of the wrong type.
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

public class MyUploadHelpActivity_ViewBinding implements Unbinder {
  private MyUploadHelpActivity target;

  public MyUploadHelpActivity_ViewBinding(MyUploadHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyUploadHelpActivity_ViewBinding(MyUploadHelpActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.myhelp_upload = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.myhelp_upload, "field 'myhelp_upload'", ImageView.class);
    target.my_turn = Utils.findRequiredViewAsType(source, R.id.my_turn, "field 'my_turn'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyUploadHelpActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.myhelp_upload = null;
    target.my_turn = null;
    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
  }
}
