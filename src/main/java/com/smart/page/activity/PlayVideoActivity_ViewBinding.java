/*
 * Looks up the player view and the close button in the given root and stores them on a
 * PlayVideoActivity. unbind nulls both fields and clears its own target, so it succeeds only once.
 */
package com.smart.page.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

import general.smart.uicompotent.player.NativePlayerView;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  private PlayVideoActivity target;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
    this.target = target;

    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.test_player, "field 'mVideoView'", NativePlayerView.class);
    target.smallvideo_close = Utils.findRequiredViewAsType(source, R.id.smallvideo_close, "field 'smallvideo_close'", AppCompatImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PlayVideoActivity target = this.target;
    // Nulling target first makes a second unbind throw this exception instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.smallvideo_close = null;
  }
}
