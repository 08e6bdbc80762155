/*
 * Binds the seven views of TypeSubjectInfoFragment from a layout root into its fields: the list,
 * progress spinner and refresh layout, plus the header image, title, description text and intro
 * button. The constructor fills each field with Utils.findRequiredViewAsType, which throws if a
 * view is missing or has the wrong type. unbind nulls the fields so later callbacks see null
 * views.
 */
package com.smart.page.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class TypeSubjectInfoFragment_ViewBinding implements Unbinder {
  private TypeSubjectInfoFragment target;

  @UiThread
  public TypeSubjectInfoFragment_ViewBinding(TypeSubjectInfoFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.boss_faceimg = Utils.findRequiredViewAsType(source, R.id.boss_faceimg, "field 'boss_faceimg'", ImageView.class);
    target.boss_name = Utils.findRequiredViewAsType(source, R.id.boss_name, "field 'boss_name'", TextView.class);
    target.boss_position1 = Utils.findRequiredViewAsType(source, R.id.boss_position1, "field 'boss_position1'", TextView.class);
    target.boss_des = Utils.findRequiredViewAsType(source, R.id.boss_des, "field 'boss_des'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeSubjectInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw the IllegalStateException above. The fields
    // are then cleared, which the fragment's null checks on mProgress and mRefreshLayout rely on.
    this.target = null;

    target.mRecyclerView = null;
    target.mProgress = null;
    target.mRefreshLayout = null;
    target.boss_faceimg = null;
    target.boss_name = null;
    target.boss_position1 = null;
    target.boss_des = null;
  }
}
