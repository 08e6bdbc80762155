/*
 * Binds the order screen's back view and title text view from a root view and clears them on
 * unbind; the one-argument constructor uses the activity window's decor view as that root. A
 * second unbind throws IllegalStateException because target was already set to null.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class XWMOrderActivity_ViewBinding implements Unbinder {
  private XWMOrderActivity target;

  public XWMOrderActivity_ViewBinding(XWMOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XWMOrderActivity_ViewBinding(XWMOrderActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  public void unbind() {
    XWMOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
