/*
 * Wires VodDetailActivity to its layout. It looks up eight views by id and stores them in the
 * activity's fields, and it attaches debounced click listeners to six views: five forward to
 * onViewClicked and one to setOnBack. Each view that gets a listener is also kept in a private
 * field, so unbind can detach the listener later. The constructor must run after the activity's
 * content view exists. unbind releases everything once, and a second call throws.
 */
package com.smart.page.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalor.video.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.smart.core.widget.CountDownProgressView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.heishui.R;

public class VodDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private VodDetailActivity target;

  /**
   * Each view* field holds a view that got a click listener here, so unbind can remove it. The
   * layout_back, fl_comment_icon, tv_comment and news_share views have no activity field of their
   * own and are reachable only through these fields.
   */
  private View viewNewsDigg;

  private View viewNewsFav;

  private View viewLayoutBack;

  private View viewFlCommentIcon;

  private View viewTvComment;

  private View viewNewsShare;

  public VodDetailActivity_ViewBinding(VodDetailActivity target) {
    // Uses the window's decor view as the root for every lookup, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VodDetailActivity_ViewBinding(final VodDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class. The quoted text names the field in that error.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'detailPlayer'", NormalGSYVideoPlayer.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    View view;
    // One lookup both fills the news_digg field and supplies the view for the click listener, so
    // its error text names both uses.
    target.news_digg = Utils.castView(view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'"), R.id.news_digg, "field 'news_digg'", ImageView.class);
    viewNewsDigg = view;
    // The debouncing listener ignores rapid repeat clicks and passes the clicked view itself to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.news_fav = Utils.castView(view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'"), R.id.news_fav, "field 'news_fav'", ImageView.class);
    viewNewsFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_num = Utils.findRequiredViewAsType(source, R.id.layout_num_timer_news_detail, "field 'layout_num'", RelativeLayout.class);
    target.pb_view = Utils.findRequiredViewAsType(source, R.id.pv_num_timer_news_detail, "field 'pb_view'", CountDownProgressView.class);
    // Only a listener is bound for this id; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'setOnBack'");
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    viewFlCommentIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.smart.page.R.id.tv_comment, "method 'onViewClicked'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    viewNewsShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VodDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.detailPlayer = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;
    target.layout_num = null;
    target.pb_view = null;

    // Removing the listeners drops these views' references to the anonymous listener objects,
    // which hold the activity.
    viewNewsDigg.setOnClickListener(null);
    viewNewsDigg = null;
    viewNewsFav.setOnClickListener(null);
    viewNewsFav = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewFlCommentIcon.setOnClickListener(null);
    viewFlCommentIcon = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewNewsShare.setOnClickListener(null);
    viewNewsShare = null;
  }
}
