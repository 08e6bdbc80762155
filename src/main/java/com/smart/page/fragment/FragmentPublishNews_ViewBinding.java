/*
 * Connects FragmentPublishNews to its inflated layout: the constructor looks up the recycler view
 * and progress view by id and stores them in the fragment's fields, failing if either view is
 * missing or has the wrong type, and unbind sets both fields back to null.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class FragmentPublishNews_ViewBinding implements Unbinder {
  private FragmentPublishNews target;

  public FragmentPublishNews_ViewBinding(FragmentPublishNews target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
  }

  @Override
  public void unbind() {
    FragmentPublishNews target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
  }
}
