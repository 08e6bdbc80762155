/*
 * Binds the back and title views of TargetInfoActivity, either from the activity's decor view or
 * from a given root. unbind clears them again.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class TargetInfoActivity_ViewBinding implements Unbinder {
  private TargetInfoActivity target;

  public TargetInfoActivity_ViewBinding(TargetInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TargetInfoActivity_ViewBinding(TargetInfoActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  public void unbind() {
    TargetInfoActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
