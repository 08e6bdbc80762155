/*
 * Connects the activity's view fields to the views in its layout, wires the back view to
 * onViewClicked, and undoes both on unbind. The one-argument constructor searches the window's
 * decor view. The two-argument constructor does the lookups, and each one throws if its view is
 * missing or has the wrong type. unbind works once: it nulls the fields and the click listener so
 * the views are no longer referenced after teardown.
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

public class Target_HelperDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds null and throws.
     */
    private Target_HelperDetailActivity target;

    /**
     * Kept only so unbind can detach its click listener.
     */
    private View backView;

    public Target_HelperDetailActivity_ViewBinding(Target_HelperDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public Target_HelperDetailActivity_ViewBinding(final Target_HelperDetailActivity target, View source) {
        this.target = target;

        // Ids come from three R classes: title from the imported butterknife R, the support views
        // from com.smart.heishui.R, and back from com.smart.page.R.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);

        target.support_icon = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_icon, "field 'support_icon'", ImageView.class);
        target.support_name = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_name, "field 'support_name'", TextView.class);
        target.support_sex = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_sex, "field 'support_sex'", TextView.class);
        target.support_zzmm = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_zzmm, "field 'support_zzmm'", TextView.class);

        target.support_job = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_job, "field 'support_job'", TextView.class);
        target.support_company = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_company, "field 'support_company'", TextView.class);
        target.support_certcode = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_certcode, "field 'support_certcode'", TextView.class);
        target.support_address = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_address, "field 'support_address'", TextView.class);


        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.support_recyclerView, "field 'mRecyclerView'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores taps that arrive before its reset runs, so a quick
        // double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        Target_HelperDetailActivity target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // Cleared before the fields are nulled, so a repeat call fails at the check above.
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

        // The listener closes over target, so removing it stops the view from holding the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
