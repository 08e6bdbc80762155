/*
 * Finds the list, the upload button, the progress view and the refresh layout in the fragment's
 * inflated view and assigns them to its fields. unbind nulls all four and throws if it is called
 * again. Two ids come from the com.smart.page R class and two from com.smart.heishui, matching the
 * ids in the fragment's annotations.
 */
package com.smart.core.circle2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class CircleFragment2_ViewBinding implements Unbinder {
    private CircleFragment2 target;

    /**
     * Each lookup throws, naming the field, when its view is absent or of another type. So the
     * layout must hold all four ids with the expected classes.
     */
    public CircleFragment2_ViewBinding(CircleFragment2 target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
    }

    @Override
    public void unbind() {
        CircleFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a second unbind hits the check above and throws
        // instead of clearing the fields again.
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.circle_upload = null;
    }
}
