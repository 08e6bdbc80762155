/*
 * Fills the fragment's three view fields from the inflated layout when constructed, and sets them
 * back to null on unbind. A second unbind throws IllegalStateException.
 */
package com.smart.page.fmtvlive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class TvLiveMainListFragment_ViewBinding implements Unbinder {

    private TvLiveMainListFragment target;

    /**
     * Each lookup is required: findRequiredViewAsType fails if the id is missing or the view has a
     * different type, and the quoted field name goes into that error message.
     */
    public TvLiveMainListFragment_ViewBinding(TvLiveMainListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Clears target before nulling the fields, so only the first unbind succeeds. After it, the
     * fragment's null checks on mProgress and mRefreshLayout apply.
     */
    @Override
    public void unbind() {
        TvLiveMainListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;

    }
}
