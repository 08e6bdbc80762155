/*
 * Connects the two newspaper buttons of ReadNewsPaperFragment to its onViewClicked handler. The
 * constructor finds each button by id, failing if one is missing, and wraps its click in a
 * DebouncingOnClickListener; unbind clears both listeners and can be called only once.
 */
package com.smart.page.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class ReadNewsPaperFragment_ViewBinding implements Unbinder {
  private ReadNewsPaperFragment target;

  /**
   * Buttons are kept only so unbind can remove their click listeners; the fragment holds no fields
   * for them.
   */
  private View dailyNewspaperView;
  private View nightNewspaperView;

  public ReadNewsPaperFragment_ViewBinding(final ReadNewsPaperFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.daily_newspaper, "method 'onViewClicked'");
    dailyNewspaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.night_newspaper, "method 'onViewClicked'");
    nightNewspaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReadNewsPaperFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    dailyNewspaperView.setOnClickListener(null);
    dailyNewspaperView = null;
    nightNewspaperView.setOnClickListener(null);
    nightNewspaperView = null;
  }
}
