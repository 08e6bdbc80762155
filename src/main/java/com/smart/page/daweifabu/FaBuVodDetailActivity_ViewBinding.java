/*
 * Connects FaBuVodDetailActivity's content frame, comment list, back image, video player, comment
 * count and the like and favourite icons to the layout. It routes five clickable views to the
 * single onViewClicked method, where the view id selects the action. The constructor does all
 * lookups and listener setup, and unbind reverses them once.
 */
package com.smart.page.daweifabu;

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

public class FaBuVodDetailActivity_ViewBinding implements Unbinder {
  private FaBuVodDetailActivity target;

  private View view2131297279;

  private View view2131297280;

  private View view2131296711;

  private View view2131297898;

  private View view2131297284;

  public FaBuVodDetailActivity_ViewBinding(FaBuVodDetailActivity target) {
    // Searches from the window's decor view when no explicit root is given.
    this(target, target.getWindow().getDecorView());
  }

  public FaBuVodDetailActivity_ViewBinding(final FaBuVodDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or the view is of another type.
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    // iv_back is bound only as a field; no click listener is installed for it here.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // news_digg and news_fav are both stored fields and click sources, so the activity can change
    // their images and react to taps.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    view2131297279 = view;
    // The debouncing listener ignores a rapid second tap, which guards against toggling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    view2131297280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // fl_comment_icon, tv_comment and news_share only get listeners, with no field on the
    // activity; tv_comment's id comes from com.smart.page.R.
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.smart.page.R.id.tv_comment, "method 'onViewClicked'");
    view2131297898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    view2131297284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears the fields first and then the listeners. Calling it again throws, because target is
   * already null.
   */
  @Override
  public void unbind() {
    FaBuVodDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mPlayerView = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;

    // Detaching each listener drops the reference to the activity held by the anonymous listener.
    view2131297279.setOnClickListener(null);
    view2131297279 = null;
    view2131297280.setOnClickListener(null);
    view2131297280 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131297898.setOnClickListener(null);
    view2131297898 = null;
    view2131297284.setOnClickListener(null);
    view2131297284 = null;
  }
}
