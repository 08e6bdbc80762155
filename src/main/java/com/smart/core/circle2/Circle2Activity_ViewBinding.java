/*
 * Finds the back view and the title TextView under a root view and assigns them to the activity's
 * fields. unbind clears both fields and may run only once.
 */
package com.smart.core.circle2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

public class Circle2Activity_ViewBinding implements Unbinder {
    private Circle2Activity target;

    public Circle2Activity_ViewBinding(Circle2Activity target) {
        // The one-argument form uses the window's decor view as the root, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public Circle2Activity_ViewBinding(Circle2Activity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
    }

    @Override
    public void unbind() {
        Circle2Activity target = this.target;
        // target is cleared before the fields are, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
    }
}
