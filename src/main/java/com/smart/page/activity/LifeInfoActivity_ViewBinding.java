/*
 * Butter Knife binding for LifeInfoActivity. It finds views in the given root, assigns them to the
 * activity's fields, and routes clicks on five views to the single onViewClicked method through
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. The five click views are also
 * kept in private fields, so unbind() can remove their listeners as well as null the activity's
 * fields. Two of them, the comment icon and the comment text, have no activity field.
 */
package com.smart.page.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.heishui.R;

public class LifeInfoActivity_ViewBinding implements Unbinder {
  private LifeInfoActivity target;

  private View newsDiggView;

  private View newsFavView;

  private View newsShareView;

  private View flCommentIconView;

  private View tvCommentView;

  public LifeInfoActivity_ViewBinding(LifeInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LifeInfoActivity_ViewBinding(final LifeInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    // The back and tv_comment ids come from com.smart.page.R rather than com.smart.heishui.R.
    target.iv_back = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'iv_back'");
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // The description string names both field and method and appears in the error thrown if the
    // view is missing.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the clicked view itself, so it can tell the five sources apart by
        // id.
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
                // Bound as a field only, with no click handler.
                target.share_empt = Utils.findRequiredView(source, R.id.share_empt, "field 'share_empt'");
                view = Utils.findRequiredView(source, R.id.news_share, "field 'news_share' and method 'onViewClicked'");
                target.news_share = Utils.castView(view, R.id.news_share, "field 'news_share'", ImageView.class);
                newsShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound only for its click, so this private field is the sole reference kept to it.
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
  }

  /**
   * Clearing each listener drops the anonymous handlers that capture target. A second call throws
   * because target is already null.
   */
  @Override
  public void unbind() {
    LifeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;
    target.share_empt = null;
    target.news_share = null;

    newsDiggView.setOnClickListener(null);
    newsDiggView = null;
    newsFavView.setOnClickListener(null);
    newsFavView = null;
    newsShareView.setOnClickListener(null);
    newsShareView = null;
    flCommentIconView.setOnClickListener(null);
    flCommentIconView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
  }
}
