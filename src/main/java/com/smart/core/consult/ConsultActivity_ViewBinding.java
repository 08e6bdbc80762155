/*
 * Fills ConsultActivity's back, title, pager and tab layout fields from views found by resource
 * id, and nulls them on unbind. The one-argument form searches the window's decor view; the
 * two-argument form searches a given root.
 */
package com.smart.core.consult;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.smart.core.widget.NoScrollViewPager;
import com.smart.page.R;

public class ConsultActivity_ViewBinding implements Unbinder {
    private ConsultActivity target;

    public ConsultActivity_ViewBinding(ConsultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConsultActivity_ViewBinding(ConsultActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        // The pager and tabs are cast to NoScrollViewPager and TabLayout. A missing id, or a view
        // of another type, fails at bind time.
        target.mViewPager = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.view_pager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mTableLayout = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.sliding_tabs, "field 'mTableLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        ConsultActivity target = this.target;
        // Clearing target before the fields means any later unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.mViewPager = null;
        target.mTableLayout = null;
    }
}
