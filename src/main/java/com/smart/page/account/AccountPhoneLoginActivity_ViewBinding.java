/*
 * Wires AccountPhoneLoginActivity's title and two input fields to their views and routes taps on
 * the back and commit buttons to setBack and setCommit. unbind reverses all of it and may run only
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.smart.page.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

public class AccountPhoneLoginActivity_ViewBinding implements Unbinder {
  private AccountPhoneLoginActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view7f0900a7;

  private View view7f0901d5;

  public AccountPhoneLoginActivity_ViewBinding(AccountPhoneLoginActivity target) {
    // Without an explicit root, lookups search the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AccountPhoneLoginActivity_ViewBinding(final AccountPhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'tv_title'", TextView.class);
    // Ids come from two R classes, com.smart.page.R and com.smart.heishui.R, matching the ids the
    // activity's annotations name.
    target.et_phone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.reset_edit_phone, "field 'et_phone'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.reset_edit_new_password, "field 'et_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
    view7f0900a7 = view;
    // DebouncingOnClickListener ignores a tap that arrives while a previous bound click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBack();
      }
    });
    view = Utils.findRequiredView(source, com.smart.heishui.R.id.forget_commit_btn, "method 'setCommit'");
    view7f0901d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setCommit();
      }
    });
  }

  @Override
  public void unbind() {
    AccountPhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_phone = null;
    target.et_pwd = null;

    view7f0900a7.setOnClickListener(null);
    view7f0900a7 = null;
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
  }
}
