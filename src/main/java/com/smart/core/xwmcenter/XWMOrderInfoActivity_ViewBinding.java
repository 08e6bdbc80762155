/*
 * Copies the views of an XWMOrderInfoActivity layout into the activity's fields, following
 * ButterKnife's Unbinder contract. Either constructor does every lookup at once, so the layout
 * must already be inflated under the given root. unbind later drops each reference, and it may be
 * called only once per binding.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class XWMOrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private XWMOrderInfoActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must be set before
   * this runs or the lookups find nothing.
   */
  public XWMOrderInfoActivity_ViewBinding(XWMOrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Ids come from three R classes, so each field must exist under the id of that exact class in
   * the inflated layout.
   */
  public XWMOrderInfoActivity_ViewBinding(XWMOrderInfoActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent under source, so a layout missing any of these
    // ids fails here rather than later with a null field.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The AsType variant also checks the view's class, so changing a widget type in the layout
    // without changing the field type makes binding throw.
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.recruit_starttime = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_starttime, "field 'recruit_starttime'", TextView.class);
    target.recruit_addr = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_addr, "field 'recruit_addr'", TextView.class);
    target.recruit_contact = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_contact, "field 'recruit_contact'", TextView.class);
    target.recruit_contactphone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_contactphone, "field 'recruit_contactphone'", TextView.class);
    target.recruit_type = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_type, "field 'recruit_type'", TextView.class);
    target.recruit_des = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_des, "field 'recruit_des'", TextView.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.recruit_status = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_status, "field 'recruit_status'", TextView.class);
    // Each text field has a paired ImageView with the suffix 1, and both of the pair are required.
    target.recruit_status1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_status1, "field 'recruit_status1'", ImageView.class);
    target.recruit_volunteer = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_volunteer, "field 'recruit_volunteer'", TextView.class);
    target.recruit_volunteer1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_volunteer1, "field 'recruit_volunteer1'", ImageView.class);
    target.recruit_linkphone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_linkphone, "field 'recruit_linkphone'", TextView.class);
    target.recruit_linkphone1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_linkphone1, "field 'recruit_linkphone1'", ImageView.class);
    target.recruit_gettime = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_gettime, "field 'recruit_gettime'", TextView.class);
    target.recruit_gettime1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_gettime1, "field 'recruit_gettime1'", ImageView.class);
    target.recruit_finishtime = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_finishtime, "field 'recruit_finishtime'", TextView.class);
    target.recruit_finishtime1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_finishtime1, "field 'recruit_finishtime1'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before the views are cleared, so a second unbind
    // hits the check and throws instead of running twice.
    XWMOrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the view tree be collected even if the activity object stays
    // referenced; any later use of these fields gets null.
    target.back = null;
    target.titleview = null;
    target.recruit_starttime = null;
    target.recruit_addr = null;
    target.recruit_contact = null;
    target.recruit_contactphone = null;
    target.recruit_type = null;
    target.recruit_des = null;
    target.volunteer_signup = null;
    target.recruit_status = null;
    target.recruit_status1 = null;
    target.recruit_volunteer = null;
    target.recruit_volunteer1 = null;
    target.recruit_linkphone = null;
    target.recruit_linkphone1 = null;
    target.recruit_gettime = null;
    target.recruit_gettime1 = null;
    target.recruit_finishtime = null;
    target.recruit_finishtime1 = null;
  }
}
