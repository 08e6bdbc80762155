/*
 * Binds a NewsDetailActivity's views and click handlers to its layout. The constructor finds each
 * required view in the given root and casts the ones the activity keeps as fields. It attaches a
 * debouncing click listener to some views; most forward to the activity's onViewClicked, and the
 * back view calls setOnBack. Views that got listeners are also kept here so that unbind can detach
 * them. unbind then clears both the activity fields and these references, after which the instance
 * cannot be unbound again.
 */
package com.smart.page.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CountDownProgressView;
import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.heishui.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * These hold the views that received click listeners, so unbind can remove them. Back, the
   * comment icon, the comment text and share are held only here and have no activity field.
   */
  private View newsDiggView;
  private View newsFavView;
  private View liveShareView;
  private View backView;
  private View flCommentIconView;
  private View tvCommentView;
  private View newsShareView;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Searching from the decor view means the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    View view;
    // The description names both the field and the handler, so a missing id reports every binding
    // that depends on it.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggView = view;
    // The listener passes the clicked view on, and one onViewClicked serves digg, favourite,
    // share, the comment icon and the comment text. That method must tell these views apart by
    // their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    newsFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // live_share, like back and tv_comment below, uses the com.smart.page R ids rather than the
    // app module's R.
    view = Utils.findRequiredView(source, com.smart.page.R.id.live_share, "field 'live_share' and method 'onViewClicked'");
    target.live_share = Utils.castView(view, com.smart.page.R.id.live_share, "field 'live_share'", ImageView.class);
    liveShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_num = Utils.findRequiredViewAsType(source, R.id.layout_num_timer_news_detail, "field 'layout_num'", RelativeLayout.class);
    target.pb_view = Utils.findRequiredViewAsType(source, R.id.pv_num_timer_news_detail, "field 'pb_view'", CountDownProgressView.class);
    // Back is only listened to and is not stored on the activity; its handler calls setOnBack
    // without passing the view.
    view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'setOnBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    flCommentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.smart.page.R.id.tv_comment, "method 'onViewClicked'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    newsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Nulling target first makes a repeated unbind throw before anything is cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;
    target.live_share = null;
    target.layout_num = null;
    target.pb_view = null;

    // Each of these references is non-null here, because the constructor either assigns all seven
    // or throws on a missing view. Removing the listeners stops the views forwarding clicks to the
    // activity after unbind.
    newsDiggView.setOnClickListener(null);
    newsDiggView = null;
    newsFavView.setOnClickListener(null);
    newsFavView = null;
    liveShareView.setOnClickListener(null);
    liveShareView = null;
    backView.setOnClickListener(null);
    backView = null;
    flCommentIconView.setOnClickListener(null);
    flCommentIconView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    newsShareView.setOnClickListener(null);
    newsShareView = null;
  }
}
