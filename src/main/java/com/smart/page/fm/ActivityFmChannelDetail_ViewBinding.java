/*
 * Connects ActivityFmChannelDetail's annotated fields and click methods to the views under a root
 * view. The constructor looks up each required view by id, stores it in the activity's field and
 * attaches debouncing click listeners that call setBack, setPause and setReplay. unbind reverses
 * this by clearing the fields and detaching the listeners. The activity's layout has to exist
 * before this object is built, and unbind can be called only once.
 */
package com.smart.page.fm;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

public class ActivityFmChannelDetail_ViewBinding implements Unbinder {
  private ActivityFmChannelDetail target;

  /**
   * Views that were given click listeners are kept here so unbind can detach them.
   */
  private View view7f0900a7;

  private View view7f0904c8;

  private View view7f09030a;

  public ActivityFmChannelDetail_ViewBinding(ActivityFmChannelDetail target) {
    // Uses the window's decor view as the root, so the activity's content view has to be set
    // already.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityFmChannelDetail_ViewBinding(final ActivityFmChannelDetail target, View source) {
    this.target = target;

    View view;
    // A required lookup raises an error naming the field or method when the id is not in the
    // layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    // The remaining views only need a field, so each is looked up and cast in one call with no
    // listener attached.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.mPrevBtn = Utils.findRequiredViewAsType(source, R.id.radio_prev, "field 'mPrevBtn'", ImageView.class);
    target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.radio_next, "field 'mNextBtn'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_fm_bg_radiostation, "field 'iv_bg'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_fm_radiostation, "field 'iv_head'", ImageView.class);
    target.tv_title_radio = Utils.findRequiredViewAsType(source, R.id.tv_fm_title_radiostation, "field 'tv_title_radio'", TextView.class);
    target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.radio_play_curret_time, "field 'mCurrentTime'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.radio_play_total_time, "field 'mDuration'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.audio_set_progress, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.radio_play_pause, "field 'mPlayPauseBtn' and method 'setPause'");
    target.mPlayPauseBtn = Utils.castView(view, R.id.radio_play_pause, "field 'mPlayPauseBtn'", CheckBox.class);
    view7f0904c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPause();
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);
    // live_replay is looked up only to attach setReplay, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.live_replay, "method 'setReplay'");
    view7f09030a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setReplay();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityFmChannelDetail target = this.target;
    // A second call throws, because target has already been set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.liveShare = null;
    target.mPrevBtn = null;
    target.mNextBtn = null;
    target.iv_bg = null;
    target.iv_head = null;
    target.tv_title_radio = null;
    target.mCurrentTime = null;
    target.mDuration = null;
    target.seekBar = null;
    target.mPlayPauseBtn = null;
    target.listview = null;

    // The listeners are removed so that these views no longer hold a reference to the activity.
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0904c8.setOnClickListener(null);
    view7f0904c8 = null;
    view7f09030a.setOnClickListener(null);
    view7f09030a = null;
  }
}
