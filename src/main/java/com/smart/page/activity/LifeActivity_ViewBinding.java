/*
 * Butter Knife binding for LifeActivity. The constructor looks up each bound view by id in the
 * given root and assigns it to the activity's field, and it throws if a required view is missing
 * or of the wrong type. unbind() nulls those fields and may run only once. No click listeners are
 * set here, so LifeActivity attaches its own in initViews.
 */
package com.smart.page.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.heishui.R;

public class LifeActivity_ViewBinding implements Unbinder {
  private LifeActivity target;

  public LifeActivity_ViewBinding(LifeActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LifeActivity_ViewBinding(final LifeActivity target, View source) {
    this.target = target;

    target.life_search = Utils.findRequiredViewAsType(source, R.id.life_search, "field 'life_search'", EditText.class);
    target.life_search_bt = Utils.findRequiredViewAsType(source, R.id.life_search_bt, "field 'life_search_bt'", TextView.class);
    target.back = Utils.findRequiredView(source, R.id.life_back, "field 'back'");
    target.top_search_layout = Utils.findRequiredViewAsType(source, R.id.top_search_layout, "field 'top_search_layout'", AutoHintLayout.class);
    target.life_fl = Utils.findRequiredViewAsType(source, R.id.life_fl, "field 'life_fl'", FrameLayout.class);
    target.life_history = Utils.findRequiredViewAsType(source, R.id.life_history, "field 'life_history'", LinearLayout.class);
    target.ivHistoryDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivHistoryDelete'", ImageView.class);
    target.tvHistoryDeleteFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvHistoryDeleteFinish'", TextView.class);
    target.recyclerViewHistory = Utils.findRequiredViewAsType(source, R.id.rv_recommend_bar_history, "field 'recyclerViewHistory'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LifeActivity target = this.target;
    // A second unbind finds target already null and throws.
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
  }
}
