/*
 * Binds the views of RelativeNewsActivity by looking up each required id in a source view and
 * assigning the result to the activity's fields. unbind() clears those fields again. The ids come
 * from two R classes: tv_time and back come from com.smart.page.R, and the rest from
 * com.smart.heishui.R.
 */
package com.smart.core.interactive;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class RelativeNewsActivity_ViewBinding implements Unbinder {
  private RelativeNewsActivity target;

  public RelativeNewsActivity_ViewBinding(RelativeNewsActivity target) {
    // With no source view given, the lookups search the activity window's decor view, which holds
    // the whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public RelativeNewsActivity_ViewBinding(RelativeNewsActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, com.smart.page.R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mhits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    // iv_back is looked up without a type check, unlike the TextView and WebView fields above.
    target.iv_back = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'iv_back'");
  }

  @Override
  public void unbind() {
    RelativeNewsActivity target = this.target;
    // A second unbind() call fails here, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvTime = null;
    target.mhits = null;
    target.mWvContent = null;
    target.iv_back = null;
  }
}
