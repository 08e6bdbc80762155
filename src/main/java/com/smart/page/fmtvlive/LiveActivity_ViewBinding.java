/*
 * Binds the views of LiveActivity's layout into its fields and clears them again. A constructor
 * looks up each required id under a root view and stores the result on the activity. unbind then
 * drops the activity reference and sets each bound field back to null, and it may run only once
 * per binding.
 */
package com.smart.page.fmtvlive;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.heishui.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * when this runs or the lookups fail.
   */
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source, and the quoted text names the field in
    // that error. The AsType variants also cast to the given class, while plain findRequiredView
    // leaves the field typed as a View.
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.test_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.back = Utils.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.live_listview = Utils.findRequiredViewAsType(source, R.id.live_listview, "field 'live_listview'", ListView.class);
    target.livelistLayout = Utils.findRequiredView(source, R.id.live_list_layout, "field 'livelistLayout'");
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.commentView = Utils.findRequiredView(source, R.id.live_comment_layout, "field 'commentView'");
    target.live_change_to_program_btn = Utils.findRequiredViewAsType(source, R.id.live_change_to_program_btn, "field 'live_change_to_program_btn'", ImageView.class);
    target.comment_btn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'comment_btn'", ImageView.class);
    target.comment_layout = Utils.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.program_layout = Utils.findRequiredView(source, R.id.program_layout, "field 'program_layout'");
    target.live_comment_edittext = Utils.findRequiredViewAsType(source, R.id.live_comment_edittext, "field 'live_comment_edittext'", TextView.class);
    target.radio_top = Utils.findRequiredViewAsType(source, R.id.live_radio_top, "field 'radio_top'", RadioGroup.class);
    target.mhsv = Utils.findRequiredViewAsType(source, R.id.live_mhsv, "field 'mhsv'", CommonTabLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.live_radio_fl, "field 'mFrameLayout'", FrameLayout.class);
    target.iv_top_more = Utils.findRequiredViewAsType(source, R.id.iv_top_more, "field 'iv_top_more'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding stops holding the activity and any later unbind hits the check
    // above.
    this.target = null;

    target.mPlayerView = null;
    target.back = null;
    target.live_listview = null;
    target.livelistLayout = null;
    target.contentLayout = null;
    target.commentView = null;
    target.live_change_to_program_btn = null;
    target.comment_btn = null;
    target.comment_layout = null;
    target.program_layout = null;
    target.live_comment_edittext = null;
    target.radio_top = null;
    target.mhsv = null;
    target.mFrameLayout = null;
    target.iv_top_more = null;
  }
}
