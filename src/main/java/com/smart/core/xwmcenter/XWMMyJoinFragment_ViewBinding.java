/*
 * Binds the three views of XWMMyJoinFragment from an inflated layout and releases them again: the
 * constructor looks up the list, progress spinner and refresh layout and writes them into the
 * fragment's fields, and unbind nulls them.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class XWMMyJoinFragment_ViewBinding implements Unbinder {
    private XWMMyJoinFragment target;

    /**
     * Each lookup is required, so a layout missing one of these ids throws instead of leaving a
     * null field.
     */
    public XWMMyJoinFragment_ViewBinding(XWMMyJoinFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        XWMMyJoinFragment target = this.target;
        // Calling unbind a second time fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
