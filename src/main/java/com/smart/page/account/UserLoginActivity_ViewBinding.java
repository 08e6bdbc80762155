/*
 * Binds eleven fields of UserLoginActivity to their views and attaches debounced click handlers to
 * three views: find_password, phone_login_flag and menu_weixin, which call setForGetPassWord,
 * setSkipPhoneLoginActivity and onClickWXSkip. Only find_password is both a field and a click
 * target. unbind clears the fields and listeners and throws IllegalStateException on a repeated
 * call.
 */
package com.smart.page.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class UserLoginActivity_ViewBinding implements Unbinder {
  private UserLoginActivity target;

  private View view7f0901bf;

  private View view7f090441;

  private View view7f090372;

  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.login_username, "field 'mUserName'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", EditText.class);
    target.remember_password = Utils.findRequiredViewAsType(source, R.id.remember_password, "field 'remember_password'", CheckBox.class);
    // back, login and registe stay plain Views without a type check, and this class sets no click
    // listener on them or on menu_qq and menu_xinlang.
    target.back = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'back'");
    target.login = Utils.findRequiredView(source, R.id.login, "field 'login'");
    target.registe = Utils.findRequiredView(source, R.id.registe, "field 'registe'");
    target.menu_qq = Utils.findRequiredViewAsType(source, R.id.menu_qq, "field 'menu_qq'", ImageView.class);
    target.menu_xinlang = Utils.findRequiredViewAsType(source, R.id.menu_xinlang, "field 'menu_xinlang'", ImageView.class);
    target.ckLogin = Utils.findRequiredViewAsType(source, R.id.ck_login, "field 'ckLogin'", CheckBox.class);
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the same
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.find_password, "field 'find_password' and method 'setForGetPassWord'");
    target.find_password = Utils.castView(view, R.id.find_password, "field 'find_password'", TextView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setForGetPassWord();
      }
    });
    // This view and menu_weixin have no field in the activity, so view7f090441 and view7f090372
    // are the only references kept for unbind.
    view = Utils.findRequiredView(source, R.id.phone_login_flag, "method 'setSkipPhoneLoginActivity'");
    view7f090441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSkipPhoneLoginActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_weixin, "method 'onClickWXSkip'");
    view7f090372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWXSkip();
      }
    });
  }

  @Override
  public void unbind() {
    UserLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of running twice.
    this.target = null;

    target.mUserName = null;
    target.mPassword = null;
    target.remember_password = null;
    target.back = null;
    target.login = null;
    target.registe = null;
    target.menu_qq = null;
    target.menu_xinlang = null;
    target.ckLogin = null;
    target.tvRead = null;
    target.find_password = null;

    // Listeners are detached so the views no longer call into the activity after unbinding.
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f090441.setOnClickListener(null);
    view7f090441 = null;
    view7f090372.setOnClickListener(null);
    view7f090372 = null;
  }
}
