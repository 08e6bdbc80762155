/*
 * Binds TuWenDesFragment's web view and its title and time text views by id; each lookup fails if
 * the view is missing or has another type. unbind clears those three fields and the stored target,
 * so a second call throws IllegalStateException.
 */
package com.smart.page.tuwenlive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.X5WebView;
import com.smart.heishui.R;

public class TuWenDesFragment_ViewBinding implements Unbinder {
  private TuWenDesFragment target;

  public TuWenDesFragment_ViewBinding(TuWenDesFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.newsplayer_webview, "field 'mWebView'", X5WebView.class);
    target.des_title = Utils.findRequiredViewAsType(source, R.id.des_title, "field 'des_title'", TextView.class);
    target.des_time = Utils.findRequiredViewAsType(source, R.id.des_time, "field 'des_time'", TextView.class);
  }

  @Override
  public void unbind() {
    TuWenDesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.des_title = null;
    target.des_time = null;
  }
}
