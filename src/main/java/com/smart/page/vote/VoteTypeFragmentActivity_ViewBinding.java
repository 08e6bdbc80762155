/*
 * Looks up the activity's back view and title text view by resource id under a root view and
 * clears them on unbind; the one-argument constructor uses the window's decor view as that root.
 */
package com.smart.page.vote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class VoteTypeFragmentActivity_ViewBinding implements Unbinder {
  private VoteTypeFragmentActivity target;

  public VoteTypeFragmentActivity_ViewBinding(VoteTypeFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoteTypeFragmentActivity_ViewBinding(VoteTypeFragmentActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // A missing view or one of another type makes the lookup throw, naming the field.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteTypeFragmentActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
  }
}
