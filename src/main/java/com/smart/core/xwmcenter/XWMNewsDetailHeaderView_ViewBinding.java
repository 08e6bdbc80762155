/*
 * Binds the header view's fields to the views in its inflated layout and routes clicks on the five
 * share icons to onViewClicked, which is what ButterKnife.bind in initView relies on. The
 * constructor looks up each required view and keeps the share icons so that unbind can later
 * detach their listeners and clear every field. A binding is used once: after unbind it cannot be
 * unbound again.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class XWMNewsDetailHeaderView_ViewBinding implements Unbinder {
  private XWMNewsDetailHeaderView target;

  private View shareIcon1View;
  private View shareIcon2View;
  private View shareIcon3View;
  private View shareIcon4View;
  private View shareIcon5View;

  /**
   * Uses the target itself as the view to search, matching ButterKnife.bind(this, this).
   */
  public XWMNewsDetailHeaderView_ViewBinding(XWMNewsDetailHeaderView target) {
    this(target, target);
  }

  public XWMNewsDetailHeaderView_ViewBinding(final XWMNewsDetailHeaderView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or of the wrong type, so a mismatched layout fails at bind time.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mLlInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'mLlInfo'", LinearLayout.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    // This id is resolved from com.smart.page.R rather than the R imported above.
    target.mTvTime = Utils.findRequiredViewAsType(source, com.smart.page.R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mWvContent = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'mWvContent'", WebView.class);
    View view;
    // The description names both the field and the method, so an error for a missing icon says
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.share_icon1, "field 'share_icon1' and method 'onViewClicked'");
    target.share_icon1 = Utils.castView(view, R.id.share_icon1, "field 'share_icon1'", ImageView.class);
    // Kept so unbind can remove the listener from this exact view.
    shareIcon1View = view;
    // DebouncingOnClickListener drops further clicks until its re-enable runs, so a fast double
    // tap on an icon calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon2, "field 'share_icon2' and method 'onViewClicked'");
    target.share_icon2 = Utils.castView(view, R.id.share_icon2, "field 'share_icon2'", ImageView.class);
    shareIcon2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon3, "field 'share_icon3' and method 'onViewClicked'");
    target.share_icon3 = Utils.castView(view, R.id.share_icon3, "field 'share_icon3'", ImageView.class);
    shareIcon3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon4, "field 'share_icon4' and method 'onViewClicked'");
    target.share_icon4 = Utils.castView(view, R.id.share_icon4, "field 'share_icon4'", ImageView.class);
    shareIcon4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon5, "field 'share_icon5' and method 'onViewClicked'");
    target.share_icon5 = Utils.castView(view, R.id.share_icon5, "field 'share_icon5'", ImageView.class);
    shareIcon5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    XWMNewsDetailHeaderView target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops holding the view.
    this.target = null;

    target.mTvTitle = null;
    target.mLlInfo = null;
    target.mTvAuthor = null;
    target.mTvTime = null;
    target.mWvContent = null;
    target.share_icon1 = null;
    target.share_icon2 = null;
    target.share_icon3 = null;
    target.share_icon4 = null;
    target.share_icon5 = null;

    // Removing the listeners releases the anonymous classes that capture target.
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
