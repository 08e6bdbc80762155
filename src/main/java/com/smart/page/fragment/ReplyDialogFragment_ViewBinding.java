/*
 * Fills the view fields of ReplyDialogFragment from its inflated layout: a content frame, the
 * reply list, a close icon, a digg icon and a comment text view. Each lookup fails with the quoted
 * field description when the view is missing or of the wrong type, and unbind clears all five
 * fields once. No click handlers are attached here.
 */
package com.smart.page.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.heishui.R;

public class ReplyDialogFragment_ViewBinding implements Unbinder {
  private ReplyDialogFragment target;

  public ReplyDialogFragment_ViewBinding(ReplyDialogFragment target, View source) {
    this.target = target;

    // The view with id rv_content is bound as a FrameLayout into mFlContent, so the layout must
    // give that id a FrameLayout or a subclass.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mFlContent'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'mRecyclerView'", PowerfulRecyclerView.class);
    target.icon_close = Utils.findRequiredViewAsType(source, R.id.icon_close, "field 'icon_close'", ImageView.class);
    target.reply_digg = Utils.findRequiredViewAsType(source, R.id.reply_digg, "field 'reply_digg'", ImageView.class);
    // tv_comment's id comes from com.smart.page.R, not from the app's R used for the other four
    // views.
    target.tv_comment = Utils.findRequiredViewAsType(source, com.smart.page.R.id.tv_comment, "field 'tv_comment'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplyDialogFragment target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRecyclerView = null;
    target.icon_close = null;
    target.reply_digg = null;
    target.tv_comment = null;
  }
}
