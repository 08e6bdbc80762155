/*
 * Binds HelperDetailActivity's profile text views, avatar and target RecyclerView into the
 * activity's fields, and sends clicks on the add-target and back views to its onViewClicked
 * method. Lookups start from the given source view and throw when a required id is missing, so
 * binding must happen after the layout is set. unbind clears every bound field and detaches both
 * listeners; it nulls the target field first, so a repeated call throws.
 */
package com.smart.core.twoandone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HelperDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which makes any further unbind call fail.
     */
    private HelperDetailActivity target;

    private View viewAddTarget;
    private View viewBack;

    public HelperDetailActivity_ViewBinding(HelperDetailActivity target) {
        // The decor view is the search root, so ids anywhere in the activity window are found.
        this(target, target.getWindow().getDecorView());
    }

    public HelperDetailActivity_ViewBinding(final HelperDetailActivity target, View source) {
        this.target = target;

        View view;
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        target.support_icon = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_icon, "field 'support_icon'", ImageView.class);
        target.support_name = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_name, "field 'support_name'", TextView.class);
        target.support_sex = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_sex, "field 'support_sex'", TextView.class);
        target.support_zzmm = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_zzmm, "field 'support_zzmm'", TextView.class);
        target.support_job = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_job, "field 'support_job'", TextView.class);
        target.support_company = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_company, "field 'support_company'", TextView.class);
        target.support_certcode = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_certcode, "field 'support_certcode'", TextView.class);
        target.support_address = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_address, "field 'support_address'", TextView.class);
        // The list is checked to be a RecyclerView; a view of another type under that id makes the
        // lookup throw.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.add_target, "method 'onViewClicked'");
        viewAddTarget = view;
        // Both click views go to one handler, which branches on the clicked id. The debouncing
        // listener ignores a second click made while the first is still being handled.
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
        // The field is read into a local and cleared before anything else, so only the first call
        // gets past the check.
        HelperDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleview = null;
        target.support_icon = null;
        target.support_name = null;
        target.support_sex = null;
        target.support_zzmm = null;
        target.support_job = null;
        target.support_company = null;
        target.support_certcode = null;
        target.support_address = null;
        target.mRecyclerView = null;

        // Detaching the listeners releases the activity each one captures, for views that may
        // outlive the binding.
        viewAddTarget.setOnClickListener(null);
        viewAddTarget = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
