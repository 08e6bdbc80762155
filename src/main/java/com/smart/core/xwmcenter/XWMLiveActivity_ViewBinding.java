/*
 * Looks up each view the live activity needs by id under a root view, casts it to the field's type
 * and stores it on the activity, and unbind clears the same fields. Any missing id makes the
 * lookup throw, naming the field in the message.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.heishui.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class XWMLiveActivity_ViewBinding implements Unbinder {
  private XWMLiveActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout has to be set before
   * this runs.
   */
  public XWMLiveActivity_ViewBinding(XWMLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XWMLiveActivity_ViewBinding(XWMLiveActivity target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mhsv = Utils.findRequiredViewAsType(source, R.id.live_mhsv, "field 'mhsv'", CommonTabLayout.class);
    target.live_title = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'live_title'", TextView.class);
    target.live_starttime = Utils.findRequiredViewAsType(source, R.id.live_starttime, "field 'live_starttime'", TextView.class);
    target.live_endtime = Utils.findRequiredViewAsType(source, R.id.live_endtime, "field 'live_endtime'", TextView.class);
    target.live_hits = Utils.findRequiredViewAsType(source, R.id.live_hits, "field 'live_hits'", TextView.class);
    target.live_text = Utils.findRequiredViewAsType(source, R.id.live_text, "field 'live_text'", TextView.class);
    target.live_comment_edittext = Utils.findRequiredViewAsType(source, R.id.live_comment_edittext, "field 'live_comment_edittext'", TextView.class);
    // These two are stored as plain View with no type cast, which is enough because the activity
    // only changes their visibility.
    target.livelistLayout = Utils.findRequiredView(source, R.id.live_list_layout, "field 'livelistLayout'");
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
  }

  @Override
  public void unbind() {
    // The target is nulled before the fields, so a repeated unbind finds null and throws instead
    // of clearing twice.
    XWMLiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
    target.iv_back = null;
    target.mhsv = null;
    target.live_title = null;
    target.live_starttime = null;
    target.live_endtime = null;
    target.live_hits = null;
    target.live_text = null;
    target.live_comment_edittext = null;
    target.livelistLayout = null;
    target.contentLayout = null;
  }
}
