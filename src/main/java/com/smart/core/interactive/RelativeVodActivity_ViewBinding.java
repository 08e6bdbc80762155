/*
 * Binds RelativeVodActivity's annotated view fields by looking up each required id in a source
 * view with a type check. unbind() nulls all seven fields.
 */
package com.smart.core.interactive;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class RelativeVodActivity_ViewBinding implements Unbinder {
  private RelativeVodActivity target;

  public RelativeVodActivity_ViewBinding(RelativeVodActivity target) {
    // With no source view given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RelativeVodActivity_ViewBinding(RelativeVodActivity target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, com.smart.page.R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mhits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    // The back button is a typed ImageView under R.id.iv_back, while RelativeNewsActivity binds an
    // untyped view under com.smart.page.R.id.back.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    // The player has to be bound here, before initViews calls initPlayer, because initPlayer sets
    // its layout and callbacks.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
  }

  @Override
  public void unbind() {
    RelativeVodActivity target = this.target;
    // A second unbind() call fails here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mTvTime = null;
    target.mhits = null;
    target.mWvContent = null;
    target.iv_back = null;
    target.mPlayerView = null;
  }
}
