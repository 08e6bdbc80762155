/*
 * Fills AskConsultActivity's back, title, send and question fields from views found by resource
 * id, and clears them again on unbind. The one-argument constructor searches the activity window's
 * decor view, and the other searches any root it is given.
 */
package com.smart.core.consult;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class AskConsultActivity_ViewBinding implements Unbinder {
    private AskConsultActivity target;

    public AskConsultActivity_ViewBinding(AskConsultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A layout missing any of the four ids fails here, because findRequiredView and
     * findRequiredViewAsType throw when a view is absent. The AsType form also casts to the given
     * class.
     */
    public AskConsultActivity_ViewBinding(AskConsultActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        target.text_send = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.text_send, "field 'text_send'", TextView.class);
        target.edit_ques =  Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.edit_ques, "field 'edit_ques'", EditText.class);
    }

    @Override
    public void unbind() {
        AskConsultActivity target = this.target;
        // target is cleared first, so a second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.text_send = null;
        target.edit_ques = null;
    }
}
