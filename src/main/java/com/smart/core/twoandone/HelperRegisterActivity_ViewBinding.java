/*
 * Wires HelperRegisterActivity's fields and its click handler to views found under a root view,
 * and undoes that in unbind. The one-argument constructor uses the window's decor view as that
 * root. Each lookup is required, so a layout that lacks any of these ids fails at bind time. The
 * three clickable views all route to onViewClicked and are kept so unbind can remove their
 * listeners.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

public class HelperRegisterActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private HelperRegisterActivity target;

  /**
   * view6db, view6de and view5bf hold the back, head image and submit views so unbind can clear
   * their listeners.
   */
  private View view6db;

  private View view6de;

  private View view5bf;

  public HelperRegisterActivity_ViewBinding(HelperRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelperRegisterActivity_ViewBinding(final HelperRegisterActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = view;
    view6db = view;
    // DebouncingOnClickListener guards against rapid repeated clicks, so a quick double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    view = Utils.findRequiredView(source, com.smart.heishui.R.id.helper_head_image, "field 'helper_head_image' and method 'onViewClicked'");
    target.helper_head_image = Utils.castView(view, com.smart.heishui.R.id.helper_head_image, "field 'helper_head_image'", ImageView.class);
    view6de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rg_1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.rg_1, "field 'rg_1'", RadioGroup.class);
    target.helper_name = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.helper_name, "field 'helper_name'", EditText.class);
    target.helper_phone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.helper_phone, "field 'helper_phone'", EditText.class);
    target.helper_idcode = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.helper_idcode, "field 'helper_idcode'", EditText.class);
    target.helper_addr = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.helper_addr, "field 'helper_addr'", EditText.class);
    target.helper_government = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.helper_government, "field 'helper_government'", EditText.class);
    target.helper_work = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.helper_work, "field 'helper_work'", EditText.class);
    target.helper_job = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.helper_job, "field 'helper_job'", EditText.class);
    // The submit view has a click handler but no field in the activity, so only this class keeps
    // it.
    view = Utils.findRequiredView(source, com.smart.heishui.R.id.helper_uoload, "method 'onViewClicked'");
    view5bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelperRegisterActivity target = this.target;
    // A second call throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.helper_head_image = null;
    target.rg_1 = null;
    target.helper_name = null;
    target.helper_phone = null;
    target.helper_idcode = null;
    target.helper_addr = null;
    target.helper_government = null;
    target.helper_work = null;
    target.helper_job = null;

    view6db.setOnClickListener(null);
    view6db = null;
    view6de.setOnClickListener(null);
    view6de = null;
    view5bf.setOnClickListener(null);
    view5bf = null;
  }
}
