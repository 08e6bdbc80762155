/*
 * Looks up each of the activity's bound views by id and clears them again on unbind. When no
 * source view is given, the lookup uses the window's decor view. A missing view, or one of the
 * wrong type, makes findRequiredView or findRequiredViewAsType fail during construction.
 */
package com.smart.core.consult;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class ConsultPersonDetailActivity_ViewBinding implements Unbinder {
  private ConsultPersonDetailActivity target;

  public ConsultPersonDetailActivity_ViewBinding(ConsultPersonDetailActivity target) {
    // The single-argument form searches the whole window, so it only finds views once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ConsultPersonDetailActivity_ViewBinding(ConsultPersonDetailActivity target, View source) {
    this.target = target;

    // back is bound as a plain View with no type check, since the activity only sets a click
    // listener on it.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    target.consult_ques = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.consult_ques, "field 'consult_ques'", TextView.class);
    target.consult_details = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.consult_details, "field 'consult_details'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, butterknife.R.id.icon, "field 'icon'", ImageView.class);
    target.ll_answer = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.ll_answer, "field 'll_answer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConsultPersonDetailActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.back = null;
    target.titleview = null;
    target.consult_ques = null;
    target.consult_details = null;
    target.name = null;
    target.time = null;
    target.icon = null;
    target.ll_answer = null;
  }
}
