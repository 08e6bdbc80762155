/*
 * Connects AppInfoFragment's version and app-name fields to their views in the inflated layout,
 * and clears them again on unbind.
 */
package com.smart.page.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class AppInfoFragment_ViewBinding implements Unbinder {
  private AppInfoFragment target;

  @UiThread
  public AppInfoFragment_ViewBinding(AppInfoFragment target, View source) {
    this.target = target;

    // The lookup fails at once if the id is missing or is not a TextView.
    target.about_version = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'about_version'", TextView.class);
    target.about_appname = Utils.findRequiredViewAsType(source, R.id.about_appname, "field 'about_appname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInfoFragment target = this.target;
    // A second unbind throws. target is nulled first, so the binding releases the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.about_version = null;
    target.about_appname = null;
  }
}
