/*
 * Links XWMNewsListActivity's back and titleview fields to views found under a root view, and
 * unbind clears them again.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class XWMNewsListActivity_ViewBinding implements Unbinder {
  private XWMNewsListActivity target;

  public XWMNewsListActivity_ViewBinding(XWMNewsListActivity target) {
    // With no explicit root, the search runs over the window's decor view, which holds the whole
    // content tree.
    this(target, target.getWindow().getDecorView());
  }

  public XWMNewsListActivity_ViewBinding(XWMNewsListActivity target, View view) {
    this.target = target;

    // findRequiredView throws, naming the field, when the id is not in the tree; the AsType
    // variant also checks that the view is a TextView.
    target.back = Utils.findRequiredView(view, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(view, butterknife.R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  public void unbind() {
    XWMNewsListActivity target = this.target;
    // A null target marks the binding as already cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
