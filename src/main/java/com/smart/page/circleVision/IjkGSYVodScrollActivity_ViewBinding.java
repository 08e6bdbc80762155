/*
 * Wires the activity's annotated fields and click handlers by looking views up by id under a root
 * view, and undoes that in unbind. The single-argument constructor uses the window's decor view as
 * the root. Taps on the comment field and the back icon call setComment and setFinish. unbind may
 * run only once.
 */
package com.smart.page.circleVision;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class IjkGSYVodScrollActivity_ViewBinding implements Unbinder {
  private IjkGSYVodScrollActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view7f09066a;

  private View view7f090267;

  @UiThread
  public IjkGSYVodScrollActivity_ViewBinding(IjkGSYVodScrollActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IjkGSYVodScrollActivity_ViewBinding(final IjkGSYVodScrollActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an error naming the field when the id is missing or has the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.public_recycler, "field 'recyclerView'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tv_edit' and method 'setComment'");
    target.tv_edit = Utils.castView(view, R.id.tv_comment, "field 'tv_edit'", TextView.class);
    view7f09066a = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not open the comment
    // window twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_finish, "method 'setFinish'");
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFinish();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IjkGSYVodScrollActivity target = this.target;
    // A second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mProgress = null;
    target.tv_edit = null;

    view7f09066a.setOnClickListener(null);
    view7f09066a = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
  }
}
