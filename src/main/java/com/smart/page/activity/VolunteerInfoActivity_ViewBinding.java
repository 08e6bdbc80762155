/*
 * Fills VolunteerInfoActivity's twenty-two view fields by looking up each id under the given root
 * view, and unbind sets them all back to null. Views are fetched with type checks, so a missing id
 * or a view of another class fails during binding rather than later. No listeners are attached
 * here; the activity sets its own.
 */
package com.smart.page.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class VolunteerInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value means the bindings were already released.
   */
  private VolunteerInfoActivity target;

  public VolunteerInfoActivity_ViewBinding(VolunteerInfoActivity target) {
    // Uses the decor view as the lookup root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public VolunteerInfoActivity_ViewBinding(VolunteerInfoActivity target, View source) {
    this.target = target;

    // back, title, mainTopimg and liveShare use ids from com.smart.page.R, and the remaining
    // eighteen use com.smart.heishui.R, matching the activity's annotations.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mainTopimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
    target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
    // The fields come in pairs of a tv* text view and a volunteer* row, bound in the same order
    // the activity declares them.
    target.tvName = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_name, "field 'tvName'", TextView.class);
    target.volunteerName = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_name, "field 'volunteerName'", LinearLayout.class);
    target.tvSex = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.volunteerSex = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_sex, "field 'volunteerSex'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_type, "field 'tvType'", TextView.class);
    target.volunteerType = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_type, "field 'volunteerType'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.volunteerAddress = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_address, "field 'volunteerAddress'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.volunteerPhone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_phone, "field 'volunteerPhone'", LinearLayout.class);
    target.tvEducation = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.volunteerEducation = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_education, "field 'volunteerEducation'", LinearLayout.class);
    target.tvZzmm = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_zzmm, "field 'tvZzmm'", TextView.class);
    target.volunteerZzmm = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_zzmm, "field 'volunteerZzmm'", LinearLayout.class);
    target.tvCyqk = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_cyqk, "field 'tvCyqk'", TextView.class);
    target.volunteerCyqk = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_cyqk, "field 'volunteerCyqk'", LinearLayout.class);
    target.tvOrganizationname = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_organizationname, "field 'tvOrganizationname'", TextView.class);
    target.volunteerOrganizationname = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_organizationname, "field 'volunteerOrganizationname'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VolunteerInfoActivity target = this.target;
    // A repeated unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the activity's references to the view tree. Any later use of
    // these fields sees null.
    target.back = null;
    target.title = null;
    target.mainTopimg = null;
    target.liveShare = null;
    target.tvName = null;
    target.volunteerName = null;
    target.tvSex = null;
    target.volunteerSex = null;
    target.tvType = null;
    target.volunteerType = null;
    target.tvAddress = null;
    target.volunteerAddress = null;
    target.tvPhone = null;
    target.volunteerPhone = null;
    target.tvEducation = null;
    target.volunteerEducation = null;
    target.tvZzmm = null;
    target.volunteerZzmm = null;
    target.tvCyqk = null;
    target.volunteerCyqk = null;
    target.tvOrganizationname = null;
    target.volunteerOrganizationname = null;
  }
}
