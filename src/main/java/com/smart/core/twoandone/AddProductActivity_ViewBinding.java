/*
 * Butter Knife view binding for AddProductActivity: the constructor looks up the five annotated
 * views by id and assigns them, and wires the two clickable views, and unbind clears all of them
 * again. Both clickable views forward to the one onViewClicked method, which tells them apart by
 * view id.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddProductActivity_ViewBinding implements Unbinder {
  private AddProductActivity target;

  private View view1378;

  private View view1373;

  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // Binds against the window's decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddProductActivity_ViewBinding(final AddProductActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is missing or of another type, so a layout mismatch
    // surfaces at bind time.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle_addproduct, "field 'recyclerView'", RecyclerView.class);
    target.product_title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.product_title, "field 'product_title'", EditText.class);
    target.product_time = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.product_time, "field 'product_time'", EditText.class);
    target.product_des = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.product_des, "field 'product_des'", EditText.class);
    view = Utils.findRequiredView(source, com.smart.heishui.R.id.product_uoload, "method 'onViewClicked'");
    view1378 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so rapid
    // taps on submit do not start two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'onViewClicked'");
    view1373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddProductActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleview = null;
    target.recyclerView = null;
    target.product_title = null;
    target.product_time = null;
    target.product_des = null;

    // Removing the listeners drops the views' references back to the activity.
    view1378.setOnClickListener(null);
    view1378 = null;
    view1373.setOnClickListener(null);
    view1373 = null;
  }
}
