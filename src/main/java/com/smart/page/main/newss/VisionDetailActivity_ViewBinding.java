/*
 * Connects VisionDetailActivity to its views: it fills recyclerView, mProgress and tv_edit, and
 * routes clicks on the comment view and back button to setComment and setFinish. Both click views
 * are kept so unbind can remove their listeners as well as clearing the fields.
 */
package com.smart.page.main.newss;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class VisionDetailActivity_ViewBinding implements Unbinder {
  private VisionDetailActivity target;

  private View commentView;

  private View backFinishView;

  public VisionDetailActivity_ViewBinding(VisionDetailActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so the
    // activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public VisionDetailActivity_ViewBinding(final VisionDetailActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler, "field 'recyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_edit' and method 'setComment'");
    target.tv_edit = Utils.castView(view, R.id.tv_comment, "field 'tv_edit'", TextView.class);
    commentView = view;
    // The debouncing listener drops rapid repeat clicks, so one double tap does not run setComment
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_finish, "method 'setFinish'");
    backFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setFinish();
      }
    });
  }

  @Override
  public void unbind() {
    VisionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mProgress = null;
    target.tv_edit = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the cleared activity.
    commentView.setOnClickListener(null);
    commentView = null;
    backFinishView.setOnClickListener(null);
    backFinishView = null;
  }
}
