/*
 * Fills InteractiveDetailActivity's view fields with views looked up by id and clears them again
 * on unbind.
 */
package com.smart.core.interactive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.heishui.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class InteractiveDetailActivity_ViewBinding implements Unbinder {
  private InteractiveDetailActivity target;

  public InteractiveDetailActivity_ViewBinding(InteractiveDetailActivity target) {
    // With only the activity given, lookups search its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InteractiveDetailActivity_ViewBinding(InteractiveDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required, and ButterKnife throws if the id is missing or the view has the
    // wrong type, naming the field in the message.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_title = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'iv_title'", TextView.class);
    target.top_view = Utils.findRequiredView(source, R.id.top_view, "field 'top_view'");
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.mhsv = Utils.findRequiredViewAsType(source, R.id.live_mhsv, "field 'mhsv'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    InteractiveDetailActivity target = this.target;
    // A second unbind throws. Clearing target also stops the binding from keeping the activity
    // referenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.iv_back = null;
    target.iv_title = null;
    target.top_view = null;
    target.status_view = null;
    target.mhsv = null;
  }
}
