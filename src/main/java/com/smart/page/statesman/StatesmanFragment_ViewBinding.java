/*
 * Connects StatesmanFragment's two @BindView fields to views in the inflated layout and clears
 * them again. The constructor throws if either id is missing or holds another view type; unbind
 * nulls both fields, which is why the fragment null-checks mRefreshLayout.
 */
package com.smart.page.statesman;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class StatesmanFragment_ViewBinding implements Unbinder {
    private StatesmanFragment target;

    public StatesmanFragment_ViewBinding(StatesmanFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.hp_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StatesmanFragment target = this.target;
        // Unbinding twice throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
