/*
 * Binds views from a source view into fields of a NewsDetailHeaderView and wires up its click
 * handlers, then undoes both in unbind. The constructor looks up each required view by id and
 * fails if one is missing or has the wrong type. It attaches debounced listeners that call setCare
 * or onViewClicked, and keeps the clicked views so unbind can remove their listeners. unbind may
 * run only once, because the target reference works as the bound flag.
 */
package com.smart.core.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class NewsDetailHeaderView_ViewBinding implements Unbinder {
  /**
   * This stays non-null while the bindings are active; unbind clears it and treats null as already
   * unbound.
   */
  private NewsDetailHeaderView target;

  /**
   * These views carry listeners and are kept only so unbind can remove those listeners.
   */
  private View tvCareView;
  private View shareIcon1View;
  private View shareIcon2View;
  private View shareIcon3View;
  private View shareIcon4View;
  private View shareIcon5View;

  public NewsDetailHeaderView_ViewBinding(NewsDetailHeaderView target) {
    // When binding to the target itself, the target is also the root that is searched for the
    // views.
    this(target, target);
  }

  public NewsDetailHeaderView_ViewBinding(final NewsDetailHeaderView target, View source) {
    this.target = target;

    View view;
    // The description string is what the lookup error names if the view is missing or has a
    // different type.
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.care_author = Utils.findRequiredViewAsType(source, R.id.care_author, "field 'care_author'", TextView.class);
    target.care_time = Utils.findRequiredViewAsType(source, R.id.care_time, "field 'care_time'", TextView.class);
    target.mhits = Utils.findRequiredViewAsType(source, R.id.tv_hits, "field 'mhits'", TextView.class);
    target.ll_care = Utils.findRequiredViewAsType(source, R.id.ll_care, "field 'll_care'", LinearLayout.class);
    target.tv_icon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // tv_care is both a field and a click target, so the view is found once without a type, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_care, "field 'tv_care' and method 'setCare'");
    target.tv_care = Utils.castView(view, R.id.tv_care, "field 'tv_care'", TextView.class);
    tvCareView = view;
    // The debouncing listener suppresses clicks that come right after one that was just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCare();
      }
    });
    // The five share icons follow the same pattern, and each passes the clicked view to
    // onViewClicked, so one handler learns which icon was tapped.
    view = Utils.findRequiredView(source, R.id.share_icon1, "field 'share_icon1' and method 'onViewClicked'");
    target.share_icon1 = Utils.castView(view, R.id.share_icon1, "field 'share_icon1'", ImageView.class);
    shareIcon1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon2, "field 'share_icon2' and method 'onViewClicked'");
    target.share_icon2 = Utils.castView(view, R.id.share_icon2, "field 'share_icon2'", ImageView.class);
    shareIcon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon3, "field 'share_icon3' and method 'onViewClicked'");
    target.share_icon3 = Utils.castView(view, R.id.share_icon3, "field 'share_icon3'", ImageView.class);
    shareIcon3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon4, "field 'share_icon4' and method 'onViewClicked'");
    target.share_icon4 = Utils.castView(view, R.id.share_icon4, "field 'share_icon4'", ImageView.class);
    shareIcon4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon5, "field 'share_icon5' and method 'onViewClicked'");
    target.share_icon5 = Utils.castView(view, R.id.share_icon5, "field 'share_icon5'", ImageView.class);
    shareIcon5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailHeaderView target = this.target;
    // A second unbind throws, because the cleared target shows the bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the header from holding these views after unbinding.
    target.mTvAuthor = null;
    target.mLlInfo = null;
    target.mTvTitle = null;
    target.mWvContent = null;
    target.mTvTime = null;
    target.care_author = null;
    target.care_time = null;
    target.mhits = null;
    target.ll_care = null;
    target.tv_icon = null;
    target.tv_name = null;
    target.share_icon1 = null;
    target.share_icon2 = null;
    target.share_icon3 = null;
    target.share_icon4 = null;
    target.share_icon5 = null;
    target.tv_care = null;

    // Each anonymous listener refers to target, so removing it breaks the view's link back to the
    // header.
    tvCareView.setOnClickListener(null);
    tvCareView = null;
    shareIcon1View.setOnClickListener(null);
    shareIcon1View = null;
    shareIcon2View.setOnClickListener(null);
    shareIcon2View = null;
    shareIcon3View.setOnClickListener(null);
    shareIcon3View = null;
    shareIcon4View.setOnClickListener(null);
    shareIcon4View = null;
    shareIcon5View.setOnClickListener(null);
    shareIcon5View = null;
  }
}
