/*
 * Assigns the activity's five view fields from views found by id under a root view, which defaults
 * to the window's decor view, and sets them back to null on unbind.
 */
package com.smart.core.sign;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class UserSignActivity_ViewBinding implements Unbinder {
  private UserSignActivity target;

  public UserSignActivity_ViewBinding(UserSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserSignActivity_ViewBinding(UserSignActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent, and the message names the field.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.sign_bt = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.sign_bt, "field 'sign_bt'", Button.class);
    target.calendarView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.calendarView, "field 'calendarView'", ZWCalendarView.class);
    target.show = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_calendar_show, "field 'show'", TextView.class);
  }

  @Override
  public void unbind() {
    UserSignActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind fails at the check above.
    this.target = null;

    target.back = null;
    target.titleview = null;
    target.sign_bt = null;
    target.calendarView = null;
    target.show = null;
  }
}
