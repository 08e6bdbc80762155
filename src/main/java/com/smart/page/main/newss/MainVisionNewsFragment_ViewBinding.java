/*
 * Binds the three @BindView fields of MainVisionNewsFragment to views found under the source view;
 * unbind sets them back to null.
 */
package com.smart.page.main.newss;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class MainVisionNewsFragment_ViewBinding implements Unbinder {
  private MainVisionNewsFragment target;

  public MainVisionNewsFragment_ViewBinding(MainVisionNewsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the view is missing or of another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.home_top_title, "field 'title'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.public_swip, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainVisionNewsFragment target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.title = null;
    target.mRefreshLayout = null;
  }
}
