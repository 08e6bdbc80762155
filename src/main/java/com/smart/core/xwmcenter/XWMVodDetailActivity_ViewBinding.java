/*
 * Binds the views of XWMVodDetailActivity: the content frame, comment list, back icon, video
 * player, comment count, and the like and favourite icons. It sends clicks on the like, favourite,
 * comment icon, comment text and share views to the activity's onViewClicked. Each clickable view
 * is also kept in a field here so unbind can detach its listener. unbind clears the activity's
 * fields, removes all five listeners, and may run only once.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.heishui.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class XWMVodDetailActivity_ViewBinding implements Unbinder {
  private XWMVodDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; the same view is also stored on the activity as
   * news_digg.
   */
  private View newsDiggClickView;

  private View newsFavClickView;

  private View flCommentIconView;

  private View tvCommentView;

  private View newsShareView;

  /**
   * Searches the activity's decor view when no root is given.
   */
  public XWMVodDetailActivity_ViewBinding(XWMVodDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it. Each findRequired call
   * throws if its id is absent from source, so every listed view must exist in the layout.
   */
  public XWMVodDetailActivity_ViewBinding(final XWMVodDetailActivity target, View source) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // view is reused for each clickable lookup: it is found, cast into an activity field where one
    // exists, saved for unbind, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggClickView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // re-enabled, so a fast double tap reaches onViewClicked once; the clicked view is passed
    // along so the shared handler can tell the five sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    newsFavClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The comment icon, comment text and share views get a click handler but no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    flCommentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This id is taken from com.smart.page.R, while the other ids here come from
    // com.smart.heishui.R.
    view = Utils.findRequiredView(source, com.smart.page.R.id.tv_comment, "method 'onViewClicked'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    newsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    XWMVodDetailActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mPlayerView = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding the
    // activity through the anonymous listeners.
    newsDiggClickView.setOnClickListener(null);
    newsDiggClickView = null;
    newsFavClickView.setOnClickListener(null);
    newsFavClickView = null;
    flCommentIconView.setOnClickListener(null);
    flCommentIconView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    newsShareView.setOnClickListener(null);
    newsShareView = null;
  }
}
