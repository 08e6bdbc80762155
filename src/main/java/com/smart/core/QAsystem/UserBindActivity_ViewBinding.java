/*
 * ButterKnife binding for UserBindActivity. The constructor looks up the three input views under
 * the source view and assigns them to the activity's fields. It also attaches debouncing click
 * listeners to the submit and back views, and both listeners call onViewClicked. unbind clears the
 * fields and listeners and may run only once.
 */
package com.smart.core.QAsystem;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.heishui.R;

public class UserBindActivity_ViewBinding implements Unbinder {
  private UserBindActivity target;

  private View qaBindSubmitView;

  private View backView;

  public UserBindActivity_ViewBinding(UserBindActivity target) {
    // With no explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public UserBindActivity_ViewBinding(final UserBindActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.qa_bind_company = Utils.findRequiredViewAsType(source, R.id.qa_bind_company, "field 'qa_bind_company'", MaterialSpinner.class);
    target.qa_bind_phone = Utils.findRequiredViewAsType(source, R.id.qa_bind_phone, "field 'qa_bind_phone'", EditText.class);
    target.qa_bind_name = Utils.findRequiredViewAsType(source, R.id.qa_bind_name, "field 'qa_bind_name'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.qa_bind_submit, "method 'onViewClicked'");
    qaBindSubmitView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserBindActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qa_bind_company = null;
    target.qa_bind_phone = null;
    target.qa_bind_name = null;

    // Listeners are removed so the views no longer reference the activity.
    qaBindSubmitView.setOnClickListener(null);
    qaBindSubmitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
