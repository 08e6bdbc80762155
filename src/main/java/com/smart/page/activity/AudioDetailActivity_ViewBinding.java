/*
 * Connects an AudioDetailActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches click listeners that all forward to the
 * activity's onViewClicked. The five clickable views are also kept here so that unbind can detach
 * their listeners and drop the references. Binding needs the layout already set, and unbind may
 * run only once.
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

public class AudioDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here is how a second unbind call is detected.
   */
  private AudioDetailActivity target;

  private View flCommentIconView;
  private View tvCommentView;
  private View newsFavView;
  private View newsDiggView;
  private View newsShareView;

  @UiThread
  public AudioDetailActivity_ViewBinding(AudioDetailActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioDetailActivity_ViewBinding(final AudioDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, naming the field in the message, so a layout
    // that loses an id fails at bind time rather than on first use.
    target.iv_back = Utils.findRequiredView(source, R.id.back, "field 'iv_back'");
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // This view is both a field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggView = view;
    // The debouncing listener ignores a further click until it re-enables itself after the current
    // one is handled. All five listeners call the same onViewClicked, which tells them apart by
    // the view passed in.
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
    target.layout_num = Utils.findRequiredViewAsType(source, R.id.layout_num_timer_news_detail, "field 'layout_num'", RelativeLayout.class);
    target.pb_view = Utils.findRequiredViewAsType(source, R.id.pv_num_timer_news_detail, "field 'pb_view'", CountDownProgressView.class);
    // These three views are only click sources and get no field in the activity.
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    flCommentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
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
    AudioDetailActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mFlContent = null;
    target.mRvComment = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;
    target.layout_num = null;
    target.pb_view = null;

    // Removing the listeners stops the views from holding references to the activity through them.
    flCommentIconView.setOnClickListener(null);
    flCommentIconView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    newsFavView.setOnClickListener(null);
    newsFavView = null;
    newsDiggView.setOnClickListener(null);
    newsDiggView = null;
    newsShareView.setOnClickListener(null);
    newsShareView = null;
  }
}
