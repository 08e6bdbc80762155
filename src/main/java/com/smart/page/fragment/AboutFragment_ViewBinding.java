/*
 * Connects AboutFragment's info and serect fields to their views in the inflated layout, and
 * clears them again on unbind. The constructor fails at once if either id is missing or has the
 * wrong type.
 */
package com.smart.page.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  @UiThread
  public AboutFragment_ViewBinding(AboutFragment target, View source) {
    this.target = target;

    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.serect = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.serect, "field 'serect'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind throws rather than passing silently. target is nulled first, so the binding
    // releases the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.info = null;
    target.serect = null;
  }
}
