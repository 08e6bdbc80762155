/*
 * Connects the three views of XWMFragmentColNews. The constructor finds each id inside the given
 * root view and assigns it to the fragment's field, and ButterKnife throws if a view is missing or
 * has another type. unbind nulls those fields and drops the target.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class XWMFragmentColNews_ViewBinding implements Unbinder {
    private XWMFragmentColNews target;

    public XWMFragmentColNews_ViewBinding(XWMFragmentColNews target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        XWMFragmentColNews target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first means a second unbind call hits the check above and throws.
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
