/*
 * Fills ConsultDetailActivity's back, title, question and answer fields from views found by
 * resource id, and clears them again on unbind. The one-argument constructor looks up the views
 * under the activity window's decor view.
 */
package com.smart.core.consult;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class ConsultDetailActivity_ViewBinding implements Unbinder {
    private ConsultDetailActivity target;

    public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConsultDetailActivity_ViewBinding(ConsultDetailActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        // Both text fields are cast to TextView; a layout lacking either id throws at bind time.
        target.consult_ques = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.consult_ques, "field 'consult_ques'", TextView.class);
        target.consult_details = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.consult_details, "field 'consult_details'", TextView.class);

    }

    @Override
    public void unbind() {
        ConsultDetailActivity target = this.target;
        // target is nulled first, so unbind can succeed only once for each binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.consult_ques = null;
        target.consult_details = null;
    }
}
