/*
 * Binds AccountForgetPwdActivity's annotated fields to views under a root view and wires its three
 * click handlers, keeping the clicked views so that unbind() can detach them. The single-argument
 * constructor uses the window's decor view as the root. Every lookup is required, so a missing id
 * fails at bind time with a message naming the field or method. unbind() clears the target's
 * fields and the listeners and may run only once.
 */
package com.smart.page.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

public class AccountForgetPwdActivity_ViewBinding implements Unbinder {
    private AccountForgetPwdActivity target;

    /**
     * The three clickable views are kept only so that unbind() can remove their listeners.
     */
    private View sendCodeView;
    private View backView;
    private View commitView;

    public AccountForgetPwdActivity_ViewBinding(AccountForgetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountForgetPwdActivity_ViewBinding(final AccountForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source,R.id.title, "field 'tv_title'", TextView.class);
        // The send-code view is looked up once and used both as the tv_get_code field and as the
        // target of the setSendCode listener.
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.send_code, "field 'tv_get_code' and method 'setSendCode'");
        target.tv_get_code = Utils.castView(view, com.smart.heishui.R.id.send_code, "field 'tv_get_code'", TextView.class);
        sendCodeView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not send two code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSendCode();
            }
        });
        target.et_phone = Utils.findRequiredViewAsType(source,com.smart.heishui.R.id.reset_edit_phone, "field 'et_phone'", EditText.class);
        target.et_code = Utils.findRequiredViewAsType(source,com.smart.heishui.R.id.reset_edit_code, "field 'et_code'", EditText.class);
        target.et_pwd = Utils.findRequiredViewAsType(source,com.smart.heishui.R.id.reset_edit_new_password, "field 'et_pwd'", EditText.class);
        target.et_pwd_alter = Utils.findRequiredViewAsType(source,com.smart.heishui.R.id.reset_alter_edit_new_password, "field 'et_pwd_alter'", EditText.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.forget_commit_btn, "method 'setCommit'");
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setCommit();
            }
        });
    }

    @Override
    public void unbind() {
        AccountForgetPwdActivity target = this.target;
        // A second unbind throws, because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_get_code = null;
        target.et_phone = null;
        target.et_code = null;
        target.et_pwd = null;
        target.et_pwd_alter = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reference it.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        backView.setOnClickListener(null);
        backView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
