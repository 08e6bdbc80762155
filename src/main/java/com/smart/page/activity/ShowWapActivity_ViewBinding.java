/*
 * Binds ShowWapActivity's five view fields by id, either from the activity window's decor view or
 * from a given root view. unbind sets the same fields back to null and throws if it is called a
 * second time.
 */
package com.smart.page.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class ShowWapActivity_ViewBinding implements Unbinder {
  private ShowWapActivity target;

  public ShowWapActivity_ViewBinding(ShowWapActivity target) {
    // Uses the window's decor view, so the activity's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShowWapActivity_ViewBinding(ShowWapActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent from the source view, instead of leaving the
    // field null.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'share'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mViewParent = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.newsplayer_webview, "field 'mViewParent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    ShowWapActivity target = this.target;
    // A second call throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.share = null;
    target.mProgressBar = null;
    target.mViewParent = null;
  }
}
