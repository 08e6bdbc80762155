/*
 * Looks up the back view, the title TextView and the share ImageView of XWMTypeActivity and stores
 * them in its fields, then clears those fields on unbind.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class XWMTypeActivity_ViewBinding implements Unbinder {
  private XWMTypeActivity target;

  public XWMTypeActivity_ViewBinding(XWMTypeActivity target) {
    // Without an explicit root, the lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public XWMTypeActivity_ViewBinding(XWMTypeActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    XWMTypeActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.live_share = null;
  }
}
