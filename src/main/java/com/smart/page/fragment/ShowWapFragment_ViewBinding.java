/*
 * Butter Knife binder: it fills ShowWapFragment's container and progress bar fields from the
 * inflated layout and clears them again in unbind.
 */
package com.smart.page.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class ShowWapFragment_ViewBinding implements Unbinder {
  private ShowWapFragment target;

  public ShowWapFragment_ViewBinding(ShowWapFragment target, View source) {
    this.target = target;

    target.mViewParent = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mViewParent'", ViewGroup.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ShowWapFragment target = this.target;
    // Only one unbind is allowed; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewParent = null;
    target.mProgressBar = null;
  }
}
