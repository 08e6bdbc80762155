/*
 * Binds the three view fields of BossDetailFragment from an inflated view and clears them again.
 * Utils.findRequiredViewAsType finds each id under source and casts it, and the field string is
 * used in its error message.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class BossDetailFragment_ViewBinding implements Unbinder {

    private BossDetailFragment target;


    public BossDetailFragment_ViewBinding(BossDetailFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'",
                CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'",
                SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BossDetailFragment target = this.target;
        // Because target is nulled below, unbind can run only once; a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
