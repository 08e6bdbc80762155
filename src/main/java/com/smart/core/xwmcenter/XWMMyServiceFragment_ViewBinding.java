/*
 * Wires XWMMyServiceFragment's list, progress spinner and refresh layout from the inflated layout
 * into its @BindView fields; unbind nulls those fields so the fragment no longer holds the views.
 */
package com.smart.core.xwmcenter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class XWMMyServiceFragment_ViewBinding implements Unbinder {
    private XWMMyServiceFragment target;

    /**
     * Every lookup is required, so a layout lacking one of the three ids throws instead of leaving
     * a null field.
     */
    public XWMMyServiceFragment_ViewBinding(XWMMyServiceFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        XWMMyServiceFragment target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
