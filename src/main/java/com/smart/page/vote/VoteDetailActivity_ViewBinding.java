/*
 * Connects a vote detail screen's layout to its activity. The constructor looks up each required
 * view by id, stores it in a field of the target activity, and sends clicks from the image, back,
 * share and vote views to the activity's single onViewClicked method. unbind undoes this by
 * clearing the same fields and detaching the four listeners. The lookup root is either an explicit
 * view or the activity's decor view. unbind may run only once per instance.
 */
package com.smart.page.vote;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.VoiceView;
import com.smart.core.widget.X5WebView;
import com.smart.heishui.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class VoteDetailActivity_ViewBinding implements Unbinder {
  private VoteDetailActivity target;

  /**
   * These four fields keep the views that received click listeners, so unbind can detach those
   * listeners after the target is gone.
   */
  private View viewVoteImg;

  private View viewBack;

  private View viewVoteShare;

  private View viewVoteBtn;

  public VoteDetailActivity_ViewBinding(VoteDetailActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public VoteDetailActivity_ViewBinding(final VoteDetailActivity target, View source) {
    this.target = target;

    View view;
    target.vote_count = Utils.findRequiredViewAsType(source, R.id.vote_count, "field 'vote_count'", TextView.class);
    target.vote_title = Utils.findRequiredViewAsType(source, R.id.vote_title, "field 'vote_title'", TextView.class);
    // vote_img is both a bound field and a click target, so the plain View is fetched first, then
    // cast for the field and also kept in viewVoteImg.
    view = Utils.findRequiredView(source, R.id.vote_img, "field 'vote_img' and method 'onViewClicked'");
    target.vote_img = Utils.castView(view, R.id.vote_img, "field 'vote_img'", ImageView.class);
    viewVoteImg = view;
    // The ButterKnife debouncing listener drops a click that arrives while an earlier click is
    // still being handled, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same onViewClicked, so the activity must tell the sources
        // apart by the id of v.
        target.onViewClicked(v);
      }
    });
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.vote_web, "field 'mWebView'", X5WebView.class);
    target.vote_des = Utils.findRequiredViewAsType(source, R.id.vote_des, "field 'vote_des'", TextView.class);
    target.root_lin = Utils.findRequiredViewAsType(source, R.id.root_lin, "field 'root_lin'", LinearLayout.class);
    target.main_title = Utils.findRequiredViewAsType(source, R.id.layout_top_title_bar, "field 'main_title'", RelativeLayout.class);
    target.vote_line = Utils.findRequiredView(source, R.id.vote_line, "field 'vote_line'");
    target.linear_count = Utils.findRequiredView(source, R.id.linear_count, "field 'linear_count'");
    target.vote_line2 = Utils.findRequiredView(source, R.id.vote_line2, "field 'vote_line2'");
    target.linear_btn = Utils.findRequiredView(source, R.id.linear_btn, "field 'linear_btn'");
    // TimerTextView has no import, so it resolves to the class of that name in this package.
    target.vote_limit_time = Utils.findRequiredViewAsType(source, R.id.vote_limit_time, "field 'vote_limit_time'", TimerTextView.class);
    target.vote_audio = Utils.findRequiredViewAsType(source, R.id.vote_audio, "field 'vote_audio'", VoiceView.class);
    // These ids come from com.smart.page.R, while the others come from com.smart.heishui.R; every
    // id must still be present in the same inflated layout, or the lookup fails.
    target.iv_shape = Utils.findRequiredViewAsType(source, com.smart.page.R.id.live_share, "field 'iv_shape'", ImageView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, com.smart.page.R.id.my_turn, "field 'tv_rank'", TextView.class);
    // The back view is only a click target and is not stored on the activity, so only viewBack
    // keeps it.
    view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_share, "method 'onViewClicked'");
    viewVoteShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vote_btn, "method 'onViewClicked'");
    viewVoteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoteDetailActivity target = this.target;
    // Clearing target first makes any second call to unbind fail here instead of running the
    // cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vote_count = null;
    target.vote_title = null;
    target.vote_img = null;
    target.mPlayerView = null;
    target.mWebView = null;
    target.vote_des = null;
    target.root_lin = null;
    target.main_title = null;
    target.vote_line = null;
    target.linear_count = null;
    target.vote_line2 = null;
    target.linear_btn = null;
    target.vote_limit_time = null;
    target.vote_audio = null;
    target.iv_shape = null;
    target.tv_rank = null;

    // Removes each listener because its anonymous class holds the activity, and leaving it
    // attached would keep the activity reachable through the view.
    viewVoteImg.setOnClickListener(null);
    viewVoteImg = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewVoteShare.setOnClickListener(null);
    viewVoteShare = null;
    viewVoteBtn.setOnClickListener(null);
    viewVoteBtn = null;
  }
}
