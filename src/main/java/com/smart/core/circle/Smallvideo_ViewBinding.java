/*
 * ButterKnife view binder for Smallvideo: it looks up the activity's thirteen bound views by id in
 * a root view and assigns them to its fields, and unbind clears them again. The ids match the
 * activity's BindView annotations, including the video view's use of a different R class.
 */
package com.smart.core.circle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

import general.smart.uicompotent.IJKPlayer.media.IjkVideoView;

public class Smallvideo_ViewBinding implements Unbinder {
  private Smallvideo target;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set when
   * this runs.
   */
  public Smallvideo_ViewBinding(Smallvideo target) {
    this(target, target.getWindow().getDecorView());
  }

  public Smallvideo_ViewBinding(Smallvideo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.mp_player_view, "field 'mVideoView'", IjkVideoView.class);
    target.smallvideo_close = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_close, "field 'smallvideo_close'", AppCompatImageView.class);
    target.smallvideo_write = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_write, "field 'smallvideo_write'", ImageView.class);
    target.smallvideo_des = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_des, "field 'smallvideo_des'", TextView.class);
    target.smallvideo_icon = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_icon, "field 'smallvideo_icon'", ImageView.class);
    target.smallvideo_username = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_username, "field 'smallvideo_username'", TextView.class);
    target.smallvideo_write_text = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_write_text, "field 'smallvideo_write_text'", TextView.class);
    target.smallvideo_zan = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_zan, "field 'smallvideo_zan'", ImageView.class);
    target.smallvideo_zannumber = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_zannumber, "field 'smallvideo_zannumber'", TextView.class);
    target.smallvideo_commit = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_commit, "field 'smallvideo_commit'", ImageView.class);
    target.smallvideo_commitnumber = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_commitnumber, "field 'smallvideo_commitnumber'", TextView.class);
    target.smallvideo_sharenumber = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_sharenumber, "field 'smallvideo_sharenumber'", TextView.class);
    target.smallvideo_share = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.smallvideo_share, "field 'smallvideo_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    Smallvideo target = this.target;
    // A binder can be unbound only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, which is why the activity's lifecycle methods check
    // mVideoView for null.
    target.mVideoView = null;
    target.smallvideo_close = null;
    target.smallvideo_write = null;
    target.smallvideo_des = null;
    target.smallvideo_icon = null;
    target.smallvideo_username = null;
    target.smallvideo_write_text = null;
    target.smallvideo_zan = null;
    target.smallvideo_zannumber = null;
    target.smallvideo_commit = null;
    target.smallvideo_commitnumber = null;
    target.smallvideo_sharenumber = null;
    target.smallvideo_share = null;
  }
}
