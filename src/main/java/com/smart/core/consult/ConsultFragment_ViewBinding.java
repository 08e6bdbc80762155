/*
 * Binds the fragment's view fields by id from the inflated root and clears them on unbind.
 * findRequiredViewAsType fails if a view is missing or has another type. unbind nulls the fields,
 * which the fragment's checks on mProgress and mRefreshLayout rely on. A second unbind throws
 * IllegalStateException.
 */
package com.smart.core.consult;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class ConsultFragment_ViewBinding implements Unbinder {
  private ConsultFragment target;

  public ConsultFragment_ViewBinding(ConsultFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.text_consult = Utils.findRequiredViewAsType(source, R.id.text_consult, "field 'text_consult'", TextView.class);
    target.my_consult = Utils.findRequiredViewAsType(source, R.id.my_consult, "field 'my_consult'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields
    // twice.
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.text_consult = null;
    target.my_consult = null;
  }
}
