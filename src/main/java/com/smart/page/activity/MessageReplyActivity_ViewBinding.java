/*
 * Binds the views of MessageReplyActivity's layout to its fields and clears them again. The
 * constructor looks up each id under the given root, the window's decor view by default, and fails
 * if a required view is missing or has the wrong type; unbind nulls every bound field and the
 * target, and a second unbind throws IllegalStateException.
 */
package com.smart.page.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class MessageReplyActivity_ViewBinding implements Unbinder {
  private MessageReplyActivity target;

  public MessageReplyActivity_ViewBinding(MessageReplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageReplyActivity_ViewBinding(MessageReplyActivity target, View source) {
    this.target = target;

    target.sendtime = Utils.findRequiredViewAsType(source, R.id.sendtime, "field 'sendtime'", TextView.class);
    // Each id resolves in the R class named by the field's annotation: useLogo, back and title in
    // com.smart.page.R, the rest in the imported com.smart.heishui.R.
    target.useLogo = Utils.findRequiredViewAsType(source, com.smart.page.R.id.useLogo, "field 'useLogo'", ImageView.class);
    target.sendcontent = Utils.findRequiredViewAsType(source, R.id.sendcontent, "field 'sendcontent'", TextView.class);
    target.readtime = Utils.findRequiredViewAsType(source, R.id.readtime, "field 'readtime'", TextView.class);
    target.usereply = Utils.findRequiredViewAsType(source, R.id.usereply, "field 'usereply'", Button.class);
    target.back = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, com.smart.page.R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageReplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendtime = null;
    target.useLogo = null;
    target.sendcontent = null;
    target.readtime = null;
    target.usereply = null;
    target.back = null;
    target.titleview = null;
  }
}
