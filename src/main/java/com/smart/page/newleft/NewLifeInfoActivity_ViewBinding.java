/*
 * Binds the views of the news detail screen (content frame, comment list, back button, comment
 * count and the digg, favourite and share icons) to NewLifeInfoActivity's fields. It also routes
 * clicks on five views to the activity's single onViewClicked. The click views are kept in this
 * object so that unbind can detach their listeners after it nulls the activity's fields. A binding
 * is used once: bind in the constructor, then call unbind a single time.
 */
package com.smart.page.newleft;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.PowerfulRecyclerView;
import com.smart.heishui.R;

public class NewLifeInfoActivity_ViewBinding implements Unbinder {
  private NewLifeInfoActivity target;

  /**
   * Each of these five fields holds a view that got a click listener, so unbind can take the
   * listener off again.
   */
  private View newsDiggClickView;

  private View newsFavClickView;

  private View newsShareClickView;

  private View commentIconClickView;

  private View tvCommentClickView;

  @UiThread
  public NewLifeInfoActivity_ViewBinding(NewLifeInfoActivity target) {
    // The window's decor view is used as the search root, so every id is looked up across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLifeInfoActivity_ViewBinding(final NewLifeInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mRvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'mRvComment'", PowerfulRecyclerView.class);
    // This id and tv_comment come from com.smart.page.R, while the other ids come from
    // com.smart.heishui.R.
    target.iv_back = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'iv_back'");
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    // The description string names both the field and the method, so a failed lookup can report
    // which binding needed the view.
    view = Utils.findRequiredView(source, R.id.news_digg, "field 'news_digg' and method 'onViewClicked'");
    target.news_digg = Utils.castView(view, R.id.news_digg, "field 'news_digg'", ImageView.class);
    newsDiggClickView = view;
    // All five listeners call the same onViewClicked, so the activity must tell the views apart by
    // p0's id. The debouncing base class passes only one click through doClick while its guard is
    // reset on the next frame.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_fav, "field 'news_fav' and method 'onViewClicked'");
    target.news_fav = Utils.castView(view, R.id.news_fav, "field 'news_fav'", ImageView.class);
    newsFavClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.share_empt = Utils.findRequiredView(source, R.id.share_empt, "field 'share_empt'");
    view = Utils.findRequiredView(source, R.id.news_share, "field 'news_share' and method 'onViewClicked'");
    target.news_share = Utils.castView(view, R.id.news_share, "field 'news_share'", ImageView.class);
    newsShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fl_comment_icon has no field on the activity and is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.fl_comment_icon, "method 'onViewClicked'");
    commentIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.smart.page.R.id.tv_comment, "method 'onViewClicked'");
    tvCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLifeInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners are removed. The click views are still held here, so
    // both steps can run.
    target.mFlContent = null;
    target.mRvComment = null;
    target.iv_back = null;
    target.mTvCommentCount = null;
    target.news_digg = null;
    target.news_fav = null;
    target.share_empt = null;
    target.news_share = null;

    // Removing each listener drops the anonymous class, which holds a reference to the activity.
    newsDiggClickView.setOnClickListener(null);
    newsDiggClickView = null;
    newsFavClickView.setOnClickListener(null);
    newsFavClickView = null;
    newsShareClickView.setOnClickListener(null);
    newsShareClickView = null;
    commentIconClickView.setOnClickListener(null);
    commentIconClickView = null;
    tvCommentClickView.setOnClickListener(null);
    tvCommentClickView = null;
  }
}
