/*
 * Binds MainActivity's two view fields by looking up main_fl and main_bottom in a view tree, and
 * sets them back to null on unbind. The one-argument constructor searches the window's decor view.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.smart.page.main;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.smart.heishui.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // The lookup throws if the id is missing or has the wrong type, and the field-name string
        // is used in that error.
        target.main_fl = Utils.findRequiredViewAsType(source, R.id.main_fl, "field 'main_fl'", FrameLayout.class);
        target.mMainBottomRG = Utils.findRequiredViewAsType(source, R.id.main_bottom, "field 'mMainBottomRG'", CommonTabLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // target is cleared below, so this check stops a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_fl = null;
        target.mMainBottomRG = null;

    }
}
