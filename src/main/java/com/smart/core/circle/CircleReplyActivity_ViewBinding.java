/*
 * Looks up the back view and the title TextView of CircleReplyActivity, either in the activity's
 * decor view or in a given root, and clears them on unbind.
 */
package com.smart.core.circle;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class CircleReplyActivity_ViewBinding implements Unbinder {
  private CircleReplyActivity target;

  public CircleReplyActivity_ViewBinding(CircleReplyActivity target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CircleReplyActivity_ViewBinding(CircleReplyActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  public void unbind() {
    CircleReplyActivity target = this.target;
    // A second unbind throws; the target reference is dropped before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
