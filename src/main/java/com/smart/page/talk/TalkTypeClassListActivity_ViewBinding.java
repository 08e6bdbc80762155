/*
 * Binds TalkTypeClassListActivity's title, refresh layout and recycler view fields to the views
 * found by id, and routes clicks on the back view to setBack through a debouncing listener. unbind
 * clears those fields and that listener.
 */
package com.smart.page.talk;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

public class TalkTypeClassListActivity_ViewBinding implements Unbinder {
  private TalkTypeClassListActivity target;

  private View backView;

  /**
   * Uses the activity window's decor view as the root for every view lookup.
   */
  public TalkTypeClassListActivity_ViewBinding(TalkTypeClassListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TalkTypeClassListActivity_ViewBinding(final TalkTypeClassListActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_talk_main, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setBack();
      }
    });
  }

  @Override
  public void unbind() {
    TalkTypeClassListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // backView is kept from the constructor so its click listener can be removed here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
