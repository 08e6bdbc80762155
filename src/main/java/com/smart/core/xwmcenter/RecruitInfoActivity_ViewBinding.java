/*
 * Binds the seventeen views RecruitInfoActivity annotates into its fields from a root view and
 * nulls them again on unbind. Each id comes from the same R class the annotation names:
 * com.smart.page.R for back and live_share, butterknife.R for title, and com.smart.heishui.R for
 * all the others.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class RecruitInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind so a second call is detected.
   */
  private RecruitInfoActivity target;

  public RecruitInfoActivity_ViewBinding(RecruitInfoActivity target) {
    // Without an explicit root, the activity window's decor view is searched, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RecruitInfoActivity_ViewBinding(RecruitInfoActivity target, View source) {
    this.target = target;

    // back and recruit_up are bound as plain View, so any view type under those ids is accepted;
    // the other fields are checked against their declared class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    // A missing id or a view of the wrong class throws here, with the quoted field name in the
    // message; fields bound before it stay set.
    target.recruit_title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_title, "field 'recruit_title'", TextView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    target.recruit_endtime = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_endtime, "field 'recruit_endtime'", TextView.class);
    target.recruit_starttime = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_starttime, "field 'recruit_starttime'", TextView.class);
    target.recruit_addr = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_addr, "field 'recruit_addr'", TextView.class);
    target.recruit_organization = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_organization, "field 'recruit_organization'", TextView.class);
    target.recruit_contact = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_contact, "field 'recruit_contact'", TextView.class);
    target.recruit_contactphone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_contactphone, "field 'recruit_contactphone'", TextView.class);
    target.recruit_type = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_type, "field 'recruit_type'", TextView.class);
    target.recruit_des = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_des, "field 'recruit_des'", TextView.class);
    target.recruit_signups = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_signups, "field 'recruit_signups'", TextView.class);
    target.recruit_gets = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_gets, "field 'recruit_gets'", TextView.class);
    target.recruit_up = Utils.findRequiredView(source, com.smart.heishui.R.id.recruit_up, "field 'recruit_up'");
    target.ll_bottom = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.recruit_topimg = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recruit_topimg, "field 'recruit_topimg'", ImageView.class);
  }

  /**
   * Clears every field bound in the constructor so the activity no longer holds the views; it
   * throws if called twice.
   */
  @Override
  public void unbind() {
    RecruitInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.recruit_title = null;
    target.liveShare = null;
    target.recruit_endtime = null;
    target.recruit_starttime = null;
    target.recruit_addr = null;
    target.recruit_organization = null;
    target.recruit_contact = null;
    target.recruit_contactphone = null;
    target.recruit_type = null;
    target.recruit_des = null;
    target.recruit_signups = null;
    target.recruit_gets = null;
    target.recruit_up = null;
    target.ll_bottom = null;
    target.recruit_topimg = null;
  }
}
