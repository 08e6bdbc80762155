/*
 * Wires the AddTargetActivity layout's views into the activity's fields and sends clicks on three
 * views to its onViewClicked method. unbind undoes both steps. The constructor must run after the
 * content view is set, because each required lookup throws if its id is missing or the view has
 * the wrong type. unbind may run only once. The three clickable views are kept in fields so that
 * unbind can remove their listeners.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class AddTargetActivity_ViewBinding implements Unbinder {
  private AddTargetActivity target;

  private View view7f09020a;

  private View view7f090210;

  private View view7f0900a7;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set
   * before this constructor is called.
   */
  public AddTargetActivity_ViewBinding(AddTargetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTargetActivity_ViewBinding(final AddTargetActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_addtarget, "field 'recyclerView'", RecyclerView.class);
    // helper_head_image is both a field and a click target. It is looked up once as a plain View,
    // cast for the field, and the same reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.helper_head_image, "field 'helper_head_image' and method 'onViewClicked'");
    target.helper_head_image = Utils.castView(view, R.id.helper_head_image, "field 'helper_head_image'", ImageView.class);
    view7f09020a = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.helper_name = Utils.findRequiredViewAsType(source, R.id.helper_name, "field 'helper_name'", EditText.class);
    target.helper_phone = Utils.findRequiredViewAsType(source, R.id.helper_phone, "field 'helper_phone'", EditText.class);
    target.helper_idcode = Utils.findRequiredViewAsType(source, R.id.helper_idcode, "field 'helper_idcode'", EditText.class);
    target.helper_addr = Utils.findRequiredViewAsType(source, R.id.helper_addr, "field 'helper_addr'", EditText.class);
    target.helper_des = Utils.findRequiredViewAsType(source, R.id.helper_des, "field 'helper_des'", EditText.class);
    // The upload view gets only a listener and no activity field. The stored reference exists so
    // that unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.helper_uoload, "method 'onViewClicked'");
    view7f090210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back id comes from a different R class than the other ids, so the inflated layout must
    // contain a view with that id or binding throws here.
    view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'onViewClicked'");
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddTargetActivity target = this.target;
    // target is cleared first, so a repeated unbind fails here instead of running the cleanup
    // again on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.helper_head_image = null;
    target.helper_name = null;
    target.helper_phone = null;
    target.helper_idcode = null;
    target.helper_addr = null;
    target.helper_des = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer point back to it after unbind.
    view7f09020a.setOnClickListener(null);
    view7f09020a = null;
    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
  }
}
