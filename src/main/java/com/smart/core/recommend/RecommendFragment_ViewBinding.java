/*
 * Connects RecommendFragment's four view fields to views in its inflated layout and clears them
 * again on unbind. Utils.findRequiredViewAsType looks up each id in source, casts the view to the
 * given type, and uses the quoted text to name the field if the view is missing.
 */
package com.smart.core.recommend;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class RecommendFragment_ViewBinding implements Unbinder {
    private RecommendFragment target;


    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.circle_upload = Utils.findRequiredViewAsType(source, R.id.circle_upload, "field 'circle_upload'", ImageView.class);
    }

    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        // Unbinding works once; target is nulled right after this check, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references keeps the fragment from holding a destroyed layout.
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.circle_upload = null;
    }
}
