/*
 * Binds MyConsultActivity's views for ButterKnife. The constructor finds each view by id in the
 * given root and stores it in the activity's matching field, and unbind clears those fields again.
 */
package com.smart.core.consult;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class MyConsultActivity_ViewBinding implements Unbinder {
    private MyConsultActivity target;

    public MyConsultActivity_ViewBinding(MyConsultActivity target) {
        // Without an explicit root, the window's decor view is searched, which holds the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public MyConsultActivity_ViewBinding(MyConsultActivity target, View source) {
        this.target = target;

        // The findRequired helpers fail with the quoted field name when an id is missing or has
        // the wrong type, so a broken layout shows up at bind time.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyConsultActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
