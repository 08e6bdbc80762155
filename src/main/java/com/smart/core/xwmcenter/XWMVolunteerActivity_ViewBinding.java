/*
 * Looks up the volunteer screen's views in a root view and stores them in the fields of an
 * XWMVolunteerActivity, then clears those fields again on unbind. The one-argument constructor
 * uses the activity's window decor view as that root, so it can only find the views once the
 * activity's content view has been set. Every lookup is required: a missing id, or a view of
 * another class, throws during construction, so layout changes must keep each id and its widget
 * type. unbind may be called only once per instance; after it the activity's view fields are null.
 */
package com.smart.core.xwmcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class XWMVolunteerActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets this to null, which is how a second
   * unbind is detected.
   */
  private XWMVolunteerActivity target;

  /**
   * Delegates with the decor view, so ids are searched across the whole window hierarchy rather
   * than one sub-layout.
   */
  public XWMVolunteerActivity_ViewBinding(XWMVolunteerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns fields in order; if one lookup throws, fields assigned before it stay set and the
   * later ones are never assigned.
   */
  public XWMVolunteerActivity_ViewBinding(XWMVolunteerActivity target, View source) {
    this.target = target;

    // back is kept as a plain View, so any widget class is accepted for that id, while every later
    // lookup also checks the view's class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    // mRecyclerView is bound to the volunteer_type id, so the list under that id is what the
    // activity calls mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_type, "field 'mRecyclerView'", RecyclerView.class);
    target.volunteer_political = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_political, "field 'volunteer_political'", TextView.class);
    target.volunteer_qualifications = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_qualifications, "field 'volunteer_qualifications'", TextView.class);
    target.volunteer_job = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_job, "field 'volunteer_job'", TextView.class);
    target.volunteer_organization = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_organization, "field 'volunteer_organization'", TextView.class);
    // volunteer_name, volunteer_peopleid and volunteer_phone are bound as EditText, while their
    // counterparts ending in 1 below are bound as TextView.
    target.volunteer_name = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_name, "field 'volunteer_name'", EditText.class);
    target.volunteer_peopleid = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_peopleid, "field 'volunteer_peopleid'", EditText.class);
    target.volunteer_phone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_phone, "field 'volunteer_phone'", EditText.class);
    target.volunteer_addr = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_addr, "field 'volunteer_addr'", TextView.class);
    // volunteer_sex is a RadioGroup here but volunteer_sex1 below is a TextView, so code reading
    // the two must handle different widget types.
    target.volunteer_sex = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_sex, "field 'volunteer_sex'", RadioGroup.class);
    target.volunteer_signup = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_signup, "field 'volunteer_signup'", Button.class);
    target.volunteer_cancer = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_cancer, "field 'volunteer_cancer'", Button.class);
    target.volunteer_political1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_political1, "field 'volunteer_political1'", TextView.class);
    target.volunteer_qualifications1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_qualifications1, "field 'volunteer_qualifications1'", TextView.class);
    target.volunteer_job1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_job1, "field 'volunteer_job1'", TextView.class);
    target.volunteer_organization1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_organization1, "field 'volunteer_organization1'", TextView.class);
    target.volunteer_name1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_name1, "field 'volunteer_name1'", TextView.class);
    target.volunteer_peopleid1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_peopleid1, "field 'volunteer_peopleid1'", TextView.class);
    target.volunteer_phone1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_phone1, "field 'volunteer_phone1'", TextView.class);
    target.volunteer_addr1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_addr1, "field 'volunteer_addr1'", TextView.class);
    target.volunteer_sex1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_sex1, "field 'volunteer_sex1'", TextView.class);
    target.volunteer_exaddr = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_exaddr, "field 'volunteer_exaddr'", TextView.class);
    target.volunteer_type1 = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.volunteer_type1, "field 'volunteer_type1'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local first so the target can be nulled before the view fields are
    // cleared.
    XWMVolunteerActivity target = this.target;
    // A second call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view hierarchy be collected even if the activity
    // object stays alive; after this, any access to these fields in the activity gets null.
    target.back = null;
    target.titleview = null;
    target.mRecyclerView = null;
    target.volunteer_political = null;
    target.volunteer_qualifications = null;
    target.volunteer_job = null;
    target.volunteer_organization = null;
    target.volunteer_name = null;
    target.volunteer_peopleid = null;
    target.volunteer_phone = null;
    target.volunteer_addr = null;
    target.volunteer_sex = null;
    target.volunteer_signup = null;
    target.volunteer_cancer = null;
    target.volunteer_political1 = null;
    target.volunteer_qualifications1 = null;
    target.volunteer_job1 = null;
    target.volunteer_organization1 = null;
    target.volunteer_name1 = null;
    target.volunteer_peopleid1 = null;
    target.volunteer_phone1 = null;
    target.volunteer_addr1 = null;
    target.volunteer_sex1 = null;
    target.volunteer_exaddr = null;
    target.volunteer_type1 = null;
  }
}
