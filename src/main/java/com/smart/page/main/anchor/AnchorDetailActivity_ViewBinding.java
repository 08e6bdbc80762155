/*
 * Connects AnchorDetailActivity to its layout. It looks up the recycler, the progress view and the
 * comment text by id and stores them in the activity's fields. It also wires debounced clicks on
 * the comment text and the back button to setComment and setFinish. The one-argument constructor
 * searches the window's decor view, so the content view must already be set or the required
 * lookups throw. unbind reverses all of this and may run only once.
 */
package com.smart.page.main.anchor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

/**
 * 说明: 主播说详情页
 */
public class AnchorDetailActivity_ViewBinding implements Unbinder {
  private AnchorDetailActivity target;

  /**
   * The two clicked views are kept so that unbind can detach their listeners.
   */
  private View view7f09066a;

  private View view7f090267;

  public AnchorDetailActivity_ViewBinding(AnchorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnchorDetailActivity_ViewBinding(final AnchorDetailActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler, "field 'recyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_edit' and method 'setComment'");
    target.tv_edit = Utils.castView(view, R.id.tv_comment, "field 'tv_edit'", TextView.class);
    view7f09066a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_finish, "method 'setFinish'");
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFinish();
      }
    });
  }

  @Override
  public void unbind() {
    AnchorDetailActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mProgress = null;
    target.tv_edit = null;

    view7f09066a.setOnClickListener(null);
    view7f09066a = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
  }
}
