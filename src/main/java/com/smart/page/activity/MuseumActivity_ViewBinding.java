/*
 * Looks up the views of a MuseumActivity layout and stores them in the activity's fields, then
 * clears those fields again on unbind. The one-argument constructor searches from the activity
 * window's decor view, while the two-argument constructor accepts any root view. Each lookup goes
 * through ButterKnife's Utils helpers, which throw when a required view is absent or has the wrong
 * type. unbind can succeed only once per binding.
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

public class MuseumActivity_ViewBinding implements Unbinder {
  private MuseumActivity target;

  public MuseumActivity_ViewBinding(MuseumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MuseumActivity_ViewBinding(MuseumActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'share'", ImageView.class);
    // Ids here come from both com.smart.page.R and com.smart.heishui.R, so the inflated layout
    // must contain views with ids from each class.
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.wap_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mViewParent = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.newsplayer_webview, "field 'mViewParent'", ViewGroup.class);
    target.mBack = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.btnBack1, "field 'mBack'", ImageView.class);
    target.mForward = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.btnForward1, "field 'mForward'", ImageView.class);
    target.mBtnrefresh = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.btnrefresh, "field 'mBtnrefresh'", ImageView.class);
  }

  @Override
  public void unbind() {
    MuseumActivity target = this.target;
    // The first unbind nulls this.target, so any later call fails here instead of touching the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be released while the activity object itself may still be
    // referenced.
    target.back = null;
    target.titleview = null;
    target.share = null;
    target.mProgressBar = null;
    target.mViewParent = null;
    target.mBack = null;
    target.mForward = null;
    target.mBtnrefresh = null;
  }
}
