/*
 * Connects a ChannelDialogFragment to its inflated layout. The constructor stores the recycler
 * view into the fragment and sends save-button clicks to the fragment's onClick. unbind undoes
 * both, and it may run only once.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class ChannelDialogFragment_ViewBinding implements Unbinder {
  private ChannelDialogFragment target;

  private View view_channel_save;

  @UiThread
  public ChannelDialogFragment_ViewBinding(final ChannelDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, or if that view is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.channel_save, "method 'onClick'");
    view_channel_save = view;
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelDialogFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    // Removing the listener stops the button from keeping a reference to the fragment after
    // unbind.
    view_channel_save.setOnClickListener(null);
    view_channel_save = null;
  }
}
