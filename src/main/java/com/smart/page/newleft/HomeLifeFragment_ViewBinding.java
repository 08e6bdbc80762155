/*
 * Connects HomeLifeFragment's annotated fields to views found by id in the given source view, and
 * routes clicks on the delete icon and the finish text to onViewClicked. A required view that is
 * missing or of the wrong type makes the constructor throw. unbind undoes both steps: it nulls
 * every bound field and removes the two click listeners, and it can run only once.
 */
package com.smart.page.newleft;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.heishui.R;

public class HomeLifeFragment_ViewBinding implements Unbinder {
  private HomeLifeFragment target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners.
   */
  private View viewIvDelete;

  private View viewTvFinish;

  /**
   * Must run after the layout is inflated into source; every field is set here, before any click
   * can arrive.
   */
  public HomeLifeFragment_ViewBinding(HomeLifeFragment target, View source) {
    this.target = target;

    target.life_search = Utils.findRequiredViewAsType(source, R.id.life_search, "field 'life_search'", EditText.class);
    target.life_search_bt = Utils.findRequiredViewAsType(source, R.id.life_search_bt, "field 'life_search_bt'", TextView.class);
    target.back = Utils.findRequiredView(source, R.id.life_back, "field 'back'");
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", AutoHintLayout.class);
    target.life_fl = Utils.findRequiredViewAsType(source, R.id.life_fl, "field 'life_fl'", FrameLayout.class);
    target.life_history = Utils.findRequiredViewAsType(source, R.id.life_history, "field 'life_history'", LinearLayout.class);
    // Reused for each clickable view, so one lookup serves both the field and its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivHistoryDelete' and method 'onViewClicked'");
    target.ivHistoryDelete = Utils.castView(view, R.id.iv_delete, "field 'ivHistoryDelete'", ImageView.class);
    viewIvDelete = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a double tap toggles delete mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvHistoryDeleteFinish' and method 'onViewClicked'");
    target.tvHistoryDeleteFinish = Utils.castView(view, R.id.tv_finish, "field 'tvHistoryDeleteFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_history, "field 'recyclerViewHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeLifeFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.life_search = null;
    target.life_search_bt = null;
    target.back = null;
    target.top_search_layout = null;
    target.life_fl = null;
    target.life_history = null;
    target.ivHistoryDelete = null;
    target.tvHistoryDeleteFinish = null;
    target.recyclerViewHistory = null;

    // Removing the listeners drops the fragment reference that each one holds through target.
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
