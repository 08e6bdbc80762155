/*
 * Binds the views of a news detail screen to fields of FaBuNewsDetailActivity and wires five
 * clickable views to its single onViewClicked(View) handler, using Butter Knife helpers. The
 * constructor looks up every view from a source root and fails fast if one is missing. unbind()
 * reverses this by nulling the activity fields and detaching each click listener, and it can run
 * only once per binding.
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

public class FaBuNewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value afterwards marks the binding as cleared.
   */
  private FaBuNewsDetailActivity target;

  /**
   * Views kept only so unbind() can remove the listeners attached below; the comment icon, comment
   * text and share views have no activity field.
   */
  private View newsDiggView;
  private View newsFavView;
  private View flCommentIconView;
  private View tvCommentView;
  private View newsShareView;

  public FaBuNewsDetailActivity_ViewBinding(FaBuNewsDetailActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's hierarchy can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public FaBuNewsDetailActivity_ViewBinding(FaBuNewsDetailActivity target, View source) {
    this.target = target;

    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    // Ids come from two R classes, com.smart.heishui.R and com.smart.page.R; back is bound as a
    // plain View, so no type is checked.
    target.iv_back = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'iv_back'");
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggView = view;
    // Every listener forwards to the same onViewClicked, which must tell the sources apart by the
    // view it receives; the debouncing wrapper drops a tap arriving before the previous one was
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    newsFavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // live_share is bound as a field only and gets no click listener here.
    target.live_share = Utils.findRequiredViewAsType(source, com.smart.page.R.id.live_share, "field 'live_share'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    flCommentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.smart.page.R.id.tv_comment, "method 'onViewClicked'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_share, "method 'onViewClicked'");
    newsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FaBuNewsDetailActivity target = this.target;
    // A second unbind() fails here instead of reaching the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;
    target.live_share = null;

    // Clearing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    newsDiggView.setOnClickListener(null);
    newsDiggView = null;
    newsFavView.setOnClickListener(null);
    newsFavView = null;
    flCommentIconView.setOnClickListener(null);
    flCommentIconView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    newsShareView.setOnClickListener(null);
    newsShareView = null;
  }
}
