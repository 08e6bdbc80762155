/*
 * Connects HotSearchActivity's view fields to views found by id under a root view and wires two
 * click handlers, then undoes all of it in unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Clicks go through DebouncingOnClickListener to setFragmentBack
 * and setTvSearch, and the two clicked views are kept in fields so unbind can remove their
 * listeners. After unbind the activity's view fields are null, and a second unbind throws.
 */
package com.smart.page.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.heishui.R;

public class HotSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value means the bindings are already cleared.
   */
  private HotSearchActivity target;

  /**
   * Keeps the back button view so unbind can remove its click listener.
   */
  private View view7f090268;

  /**
   * Keeps the search text view so unbind can remove its click listener.
   */
  private View view7f09069f;

  @UiThread
  public HotSearchActivity_ViewBinding(HotSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotSearchActivity_ViewBinding(final HotSearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is not found, so a layout without
    // these views stops binding at once.
    view = Utils.findRequiredView(source, R.id.iv_back_hot_main, "field 'iv_back' and method 'setFragmentBack'");
    // The same view is stored as iv_back and also given the back click handler.
    target.iv_back = Utils.castView(view, R.id.iv_back_hot_main, "field 'iv_back'", AppCompatImageView.class);
    view7f090268 = view;
    // DebouncingOnClickListener ignores repeat clicks that come before the previous one has been
    // handled, then calls setFragmentBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setFragmentBack();
      }
    });
    // findRequiredViewAsType also checks the view's class, so a view of another type fails
    // binding, with the field named in the message.
    target.search_auto_layout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.auto_search_layout_hot_main, "field 'search_auto_layout'", AutoHintLayout.class);
    target.search_edit = Utils.findRequiredViewAsType(source, com.smart.page.R.id.edit_search_hot_main, "field 'search_edit'", EditText.class);
    target.recyclerViewRecommend1 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_1, "field 'recyclerViewRecommend1'", RecyclerView.class);
    target.recyclerViewRecommend2 = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_2, "field 'recyclerViewRecommend2'", RecyclerView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_history, "field 'recyclerViewHistory'", RecyclerView.class);
    target.ivHistoryDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivHistoryDelete'", ImageView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvHistory'", TextView.class);
    target.tvHistoryDeleteFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvHistoryDeleteFinish'", TextView.class);
    target.llShowRecommendBar = Utils.findRequiredViewAsType(source, R.id.linear_show_recommend, "field 'llShowRecommendBar'", LinearLayout.class);
    target.llRecommend1Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar1, "field 'llRecommend1Bar'", LinearLayout.class);
    target.llRecommend2Bar = Utils.findRequiredViewAsType(source, R.id.linear_recommendbar2, "field 'llRecommend2Bar'", LinearLayout.class);
    target.search_scrollview = Utils.findRequiredViewAsType(source, R.id.search_scrollview, "field 'search_scrollview'", NestedScrollView.class);
    target.main_fl = Utils.findRequiredViewAsType(source, R.id.main_fl, "field 'main_fl'", FrameLayout.class);
    // The search text view gets only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, com.smart.page.R.id.tv_search_hot_main, "method 'setTvSearch'");
    view7f09069f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvSearch();
      }
    });
  }

  @Override
  public void unbind() {
    HotSearchActivity target = this.target;
    // Clearing target first makes a second unbind throw here instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.search_auto_layout = null;
    target.search_edit = null;
    target.recyclerViewRecommend1 = null;
    target.recyclerViewRecommend2 = null;
    target.recyclerViewHistory = null;
    target.ivHistoryDelete = null;
    target.tvHistory = null;
    target.tvHistoryDeleteFinish = null;
    target.llShowRecommendBar = null;
    target.llRecommend1Bar = null;
    target.llRecommend2Bar = null;
    target.search_scrollview = null;
    target.main_fl = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity as target.
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
    view7f09069f.setOnClickListener(null);
    view7f09069f = null;
  }
}
