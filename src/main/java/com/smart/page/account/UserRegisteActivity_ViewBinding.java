/*
 * Binds the registration screen's views to its fields by id and clears them again on unbind.
 */
package com.smart.page.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class UserRegisteActivity_ViewBinding implements Unbinder {
    private UserRegisteActivity target;

    public UserRegisteActivity_ViewBinding(UserRegisteActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public UserRegisteActivity_ViewBinding(UserRegisteActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is absent or the view is of another type,
        // so the layout must contain all eleven views.
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.registe_username, "field 'mUserName'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.registe_password, "field 'mPassword'", EditText.class);
        target.mPassword_again = Utils.findRequiredViewAsType(source, R.id.registe_password_again, "field 'mPassword_again'", EditText.class);
        target.registe_phone = Utils.findRequiredViewAsType(source, R.id.registe_phone, "field 'registe_phone'", EditText.class);
        target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
        target.registe_now = Utils.findRequiredViewAsType(source, R.id.registe_now, "field 'registe_now'", Button.class);
        // The title and back ids come from com.smart.page.R, while the others use the imported R.
        target.title = Utils.findRequiredViewAsType(source, com.smart.page.R.id.title, "field 'title'", TextView.class);
        // back is looked up as a plain View, so any view type works for it.
        target.back = Utils.findRequiredView(source, com.smart.page.R.id.back, "field 'back'");
        target.get_verification_code = Utils.findRequiredViewAsType(source, R.id.get_verification_code, "field 'get_verification_code'", TextView.class);
        target.ckLogin = Utils.findRequiredViewAsType(source, R.id.ck_login, "field 'ckLogin'", CheckBox.class);
        target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    }

    @Override
    public void unbind() {
        UserRegisteActivity target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the binding as spent even if a later step fails.
        this.target = null;

        target.mUserName = null;
        target.mPassword = null;
        target.mPassword_again = null;
        target.registe_phone = null;
        target.verification_code = null;
        target.registe_now = null;
        target.title = null;
        target.back = null;
        target.get_verification_code = null;
        target.ckLogin = null;
        target.tvRead = null;
    }
}
