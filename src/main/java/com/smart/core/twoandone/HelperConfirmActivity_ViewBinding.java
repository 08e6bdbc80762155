/*
 * Binds the views of HelperConfirmActivity's layout into the activity's fields and sends clicks on
 * the confirm, cancel and back views to its onViewClicked method, then undoes all of it in unbind.
 * Every lookup searches the given source view and throws when a required id is absent, so binding
 * has to happen after the activity's content view is set. The three clickable views are kept here
 * only so unbind can detach their listeners, and the target field doubles as a flag that makes a
 * second unbind throw.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HelperConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value is what marks the bindings as already cleared.
     */
    private HelperConfirmActivity target;

    private View viewConfirmOk;
    private View viewConfirmCancel;
    private View viewBack;

    public HelperConfirmActivity_ViewBinding(HelperConfirmActivity target) {
        // Uses the window's decor view as the search root, so each id is looked up across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    public HelperConfirmActivity_ViewBinding(final HelperConfirmActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is missing, and the typed form also checks the
        // view against the given class; the quoted text only names the field in that error
        // message.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.support_icon = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_icon, "field 'support_icon'", ImageView.class);
        target.support_name = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_name, "field 'support_name'", TextView.class);
        target.support_phone = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_phone, "field 'support_phone'", TextView.class);
        target.support_address = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_address, "field 'support_address'", TextView.class);
        target.support_certcode = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_certcode, "field 'support_certcode'", TextView.class);
        target.tv_number_list_icon = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_number_list_icon, "field 'tv_number_list_icon'", ImageView.class);
        target.cms_nouser = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.cms_nouser, "field 'cms_nouser'", TextView.class);
        target.cms_userinfo = Utils.findRequiredView(source, com.smart.heishui.R.id.cms_userinfo, "field 'cms_userinfo'");
        target.cms_action = Utils.findRequiredView(source, com.smart.heishui.R.id.cms_action, "field 'cms_action'");
        target.tv_number_list_name = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_number_list_name, "field 'tv_number_list_name'", TextView.class);
        target.tv_number_list_time = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tv_number_list_time, "field 'tv_number_list_time'", TextView.class);
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.confirm_ok, "method 'onViewClicked'");
        viewConfirmOk = view;
        // The debouncing listener drops a click made while a previous one is still being handled,
        // so a double tap does not call onViewClicked twice. Confirm, cancel and back share that
        // one handler, which tells them apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.confirm_cancel, "method 'onViewClicked'");
        viewConfirmCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local and then cleared, so only the first call gets past the
        // null check and any later call throws.
        HelperConfirmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleview = null;
        target.support_icon = null;
        target.support_name = null;
        target.support_phone = null;
        target.support_address = null;
        target.support_certcode = null;
        target.tv_number_list_icon = null;
        target.cms_nouser = null;
        target.cms_userinfo = null;
        target.cms_action = null;
        target.tv_number_list_name = null;
        target.tv_number_list_time = null;

        // Listeners are detached before the view references are dropped, because each anonymous
        // listener holds the activity and would otherwise keep it reachable from these views.
        viewConfirmOk.setOnClickListener(null);
        viewConfirmOk = null;
        viewConfirmCancel.setOnClickListener(null);
        viewConfirmCancel = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
