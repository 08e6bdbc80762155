/*
 * Binds LifeSearchFragment's RecyclerView, progress view and SwipeRefreshLayout by looking them up
 * in the inflated root when it is constructed, and clears them when unbind is called. The
 * constructor has to run before the fragment uses those fields. unbind nulls the fields so the
 * fragment's null checks can skip views after teardown.
 */
package com.smart.page.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class LifeSearchFragment_ViewBinding implements Unbinder {
    private LifeSearchFragment target;

    public LifeSearchFragment_ViewBinding(LifeSearchFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, so a layout
        // without these ids fails here at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LifeSearchFragment target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the mProgress and mRefreshLayout null checks in the fragment skip the views.
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
