/*
 * Connects the BindSupportActivity layout to the activity's fields and routes clicks on the back
 * and bind views to onViewClicked. unbind reverses all of it. Construction throws if any required
 * id is absent or has the wrong type, so the content view must be set first. Only the back and
 * bind views keep references here, since only they carry listeners that unbind must remove.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

public class BindSupportActivity_ViewBinding implements Unbinder {
  private BindSupportActivity target;

  private View view7f0900a7;

  private View view7f0900bc;

  /**
   * Uses the window decor view as the search root, so any view in the activity window can be found
   * once the content view is set.
   */
  public BindSupportActivity_ViewBinding(BindSupportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindSupportActivity_ViewBinding(final BindSupportActivity target, View source) {
    this.target = target;

    View view;
    // The back view serves as both a field and a click target, so one lookup fills the field and
    // the stored reference.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = view;
    view7f0900a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title id is taken from the butterknife package's R class. If the layout has no view with
    // that id, binding fails at this line.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.support_icon = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_icon, "field 'support_icon'", ImageView.class);
    target.target_icon = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.target_icon, "field 'target_icon'", ImageView.class);
    target.support_name = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_name, "field 'support_name'", TextView.class);
    target.target_name = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.target_name, "field 'target_name'", TextView.class);
    target.support_phone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_phone, "field 'support_phone'", TextView.class);
    target.target_phone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.target_phone, "field 'target_phone'", TextView.class);
    target.support_certcode = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_certcode, "field 'support_certcode'", TextView.class);
    target.target_certcode = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.target_certcode, "field 'target_certcode'", TextView.class);
    target.support_address = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_address, "field 'support_address'", TextView.class);
    target.target_address = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.target_address, "field 'target_address'", TextView.class);
    // The bind view has no field. Its listener calls onViewClicked, which goes on to Bind only
    // when both intent extras were read.
    view = Utils.findRequiredView(source, com.smart.heishui.R.id.bind, "method 'onViewClicked'");
    view7f0900bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindSupportActivity target = this.target;
    // After the first call target is null, so a second unbind throws here instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.support_icon = null;
    target.target_icon = null;
    target.support_name = null;
    target.target_name = null;
    target.support_phone = null;
    target.target_phone = null;
    target.support_certcode = null;
    target.target_certcode = null;
    target.support_address = null;
    target.target_address = null;

    // Detaching the listeners breaks the link from these views back to the activity through the
    // anonymous listener classes.
    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0900bc.setOnClickListener(null);
    view7f0900bc = null;
  }
}
