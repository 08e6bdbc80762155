/*
 * Connects TalkSearchListActivity's views and click handlers in the ButterKnife pattern. The
 * constructor finds each required view by id under a root view and stores it in the activity's
 * fields. It also attaches debounced click listeners that call setSearch and setBack. unbind
 * reverses all of this and may be called only once.
 */
package com.smart.page.talk;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.hintlayout.AutoHintLayout;
import com.smart.page.R;

/**
 * Keeps the target and the two clicked views so unbind can detach their listeners.
 */
public class TalkSearchListActivity_ViewBinding implements Unbinder {
  private TalkSearchListActivity target;

  private View tvSearchView;
  private View backView;

  public TalkSearchListActivity_ViewBinding(TalkSearchListActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public TalkSearchListActivity_ViewBinding(final TalkSearchListActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.search_auto_layout = Utils.findRequiredViewAsType(source, R.id.auto_search_layout_hot_main, "field 'search_auto_layout'", AutoHintLayout.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.edit_search_hot_main, "field 'search_edit'", EditText.class);
    View view;
    // The view is found once and cast separately, so the same instance both fills tv_search and
    // receives the click listener; the quoted text names the field and method in the error thrown
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_search_hot_main, "field 'tv_search' and method 'setSearch'");
    target.tv_search = Utils.castView(view, R.id.tv_search_hot_main, "field 'tv_search'", TextView.class);
    tvSearchView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap searches once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearch();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_talk_main, "field 'mRecyclerView'", RecyclerView.class);
    // The back button has no field; it is looked up only to attach the setBack handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    TalkSearchListActivity target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.search_auto_layout = null;
    target.search_edit = null;
    target.tv_search = null;
    target.mRecyclerView = null;

    // Removes the listeners so the views no longer call back into the activity after unbinding.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
