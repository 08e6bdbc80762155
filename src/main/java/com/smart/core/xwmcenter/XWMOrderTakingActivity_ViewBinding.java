/*
 * Copies the views of an XWMOrderTakingActivity layout into the activity's fields, following
 * ButterKnife's Unbinder contract. The constructors look up every required view at once, and
 * unbind clears them once, throwing on a second call.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class XWMOrderTakingActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as cleared.
   */
  private XWMOrderTakingActivity target;

  public XWMOrderTakingActivity_ViewBinding(XWMOrderTakingActivity target) {
    // Searches the whole window, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run against source, so every id below must be present in the tree under it.
   */
  public XWMOrderTakingActivity_ViewBinding(XWMOrderTakingActivity target, View source) {
    this.target = target;

    // A missing id makes findRequiredView throw here, so layout changes that drop any of these
    // views fail at binding time.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.orderTakingTitle = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.order_taking_title, "field 'orderTakingTitle'", TextView.class);
    // The AsType lookup also checks the view's class; the ImageView, LinearLayout and Button
    // fields must match the layout's widgets exactly.
    target.ieaIvVoiceLine = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iea_iv_voiceLine, "field 'ieaIvVoiceLine'", ImageView.class);
    target.ieaLlSinger = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iea_ll_singer, "field 'ieaLlSinger'", LinearLayout.class);
    target.ieaTvVoicetime1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.iea_tv_voicetime1, "field 'ieaTvVoicetime1'", TextView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    target.orderTakingType = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.order_taking_type, "field 'orderTakingType'", TextView.class);
    target.orderTakingAddress = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.order_taking_address, "field 'orderTakingAddress'", TextView.class);
    target.orderTakingName = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.order_taking_name, "field 'orderTakingName'", TextView.class);
    target.orderTakingPhone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.order_taking_phone, "field 'orderTakingPhone'", TextView.class);
    target.volunteerSignup = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_signup, "field 'volunteerSignup'", Button.class);
  }

  @Override
  public void unbind() {
    // The field is nulled before the views are cleared, so a repeated unbind reaches the check and
    // throws.
    XWMOrderTakingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every field is null, so callbacks that run later, such as the player's prepared
    // listener, would see null views.
    target.back = null;
    target.titleview = null;
    target.orderTakingTitle = null;
    target.ieaIvVoiceLine = null;
    target.ieaLlSinger = null;
    target.ieaTvVoicetime1 = null;
    target.llRecord = null;
    target.orderTakingType = null;
    target.orderTakingAddress = null;
    target.orderTakingName = null;
    target.orderTakingPhone = null;
    target.volunteerSignup = null;
  }
}
