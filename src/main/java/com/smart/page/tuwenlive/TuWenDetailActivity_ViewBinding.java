/*
 * Connects TuWenDetailActivity's view fields and click handlers to its layout. The one-argument
 * constructor uses the window's decor view as the root for every lookup. Four views get click
 * handlers that call setInputComment, setShare, setZan and setBack on the activity, and each
 * clicked view is kept in a field so unbind can remove its listener. unbind clears all of these
 * and may run only once.
 */
package com.smart.page.tuwenlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.flyco.tablayout.CommonTabLayout;
import com.smart.heishui.R;

import tyrantgit.widget.HeartLayout;

public class TuWenDetailActivity_ViewBinding implements Unbinder {
  private TuWenDetailActivity target;

  private View tvCommentClickView;
  private View ivShareClickView;
  private View tuwenLiveZanClickView;
  private View backClickView;

  public TuWenDetailActivity_ViewBinding(TuWenDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TuWenDetailActivity_ViewBinding(final TuWenDetailActivity target, View source) {
    this.target = target;

    // status_view is bound as a plain View, without a cast.
    target.status_view = Utils.findRequiredView(source, R.id.status_view, "field 'status_view'");
    target.tuwen_related = Utils.findRequiredViewAsType(source, R.id.tuwen_related, "field 'tuwen_related'", ImageView.class);
    target.my_turn = Utils.findRequiredViewAsType(source, com.smart.page.R.id.my_turn, "field 'my_turn'", TextView.class);
    target.mhsv = Utils.findRequiredViewAsType(source, R.id.live_mhsv, "field 'mhsv'", CommonTabLayout.class);
    target.live_pre = Utils.findRequiredViewAsType(source, R.id.live_pre, "field 'live_pre'", ImageView.class);
    target.iv_top_bg = Utils.findRequiredViewAsType(source, com.smart.page.R.id.iv_title_img, "field 'iv_top_bg'", ImageView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", StandardGSYVideoPlayer.class);
    // This local is reused for each clickable view: findRequiredView first, then castView to the
    // field's type with the same id.
    View view;
    view = Utils.findRequiredView(source, com.smart.page.R.id.tv_comment, "field 'tvCommentBtn' and method 'setInputComment'");
    target.tvCommentBtn = Utils.castView(view, com.smart.page.R.id.tv_comment, "field 'tvCommentBtn'", TextView.class);
    tvCommentClickView = view;
    // DebouncingOnClickListener treats rapid repeated clicks as a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setInputComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'setShare'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.tuwen_live_zan, "field 'tuwen_live_zan' and method 'setZan'");
    target.tuwen_live_zan = Utils.castView(view, R.id.tuwen_live_zan, "field 'tuwen_live_zan'", ImageView.class);
    tuwenLiveZanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setZan();
      }
    });
    target.tuwen_live_zancount = Utils.findRequiredViewAsType(source, R.id.tuwen_live_zancount, "field 'tuwen_live_zancount'", TextView.class);
    target.mHeartLayout = Utils.findRequiredViewAsType(source, R.id.heart_layout, "field 'mHeartLayout'", HeartLayout.class);
    // The back view only gets a click handler; no activity field holds it.
    view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'setBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    TuWenDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_view = null;
    target.tuwen_related = null;
    target.my_turn = null;
    target.mhsv = null;
    target.live_pre = null;
    target.iv_top_bg = null;
    target.mPlayerView = null;
    target.tvCommentBtn = null;
    target.iv_share = null;
    target.tuwen_live_zan = null;
    target.tuwen_live_zancount = null;
    target.mHeartLayout = null;

    // The listeners are removed so the views no longer hold the activity through the anonymous
    // handler classes.
    tvCommentClickView.setOnClickListener(null);
    tvCommentClickView = null;
    ivShareClickView.setOnClickListener(null);
    ivShareClickView = null;
    tuwenLiveZanClickView.setOnClickListener(null);
    tuwenLiveZanClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
