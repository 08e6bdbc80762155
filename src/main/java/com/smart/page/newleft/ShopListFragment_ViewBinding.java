/*
 * Looks up the fragment's list, progress view and refresh layout in the inflated view and assigns
 * them to its fields; unbind nulls them again. Each lookup fails if its id is missing or the view
 * has a different type, and a second unbind throws because target is already cleared.
 */
package com.smart.page.newleft;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.swiperefreshlayout.PullRefreshLayout;
import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class ShopListFragment_ViewBinding implements Unbinder {
    private ShopListFragment target;

    public ShopListFragment_ViewBinding(ShopListFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", PullRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ShopListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
