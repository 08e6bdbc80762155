/*
 * Binds the seven annotated view fields of NumberingDirectoryActivity from a view hierarchy and
 * clears them again. The one-argument constructor uses the activity window's decor view as the
 * source. unbind drops its target reference before nulling the fields, so a second call throws
 * IllegalStateException.
 */
package com.smart.core.numberingdirectory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class NumberingDirectoryActivity_ViewBinding implements Unbinder {
    private NumberingDirectoryActivity target;

    public NumberingDirectoryActivity_ViewBinding(NumberingDirectoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NumberingDirectoryActivity_ViewBinding(NumberingDirectoryActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent from source, and the description string names the
        // field in the error.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.titleview = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'titleview'", TextView.class);
        target.mainTopimg = Utils.findRequiredViewAsType(source, R.id.main_topimg, "field 'mainTopimg'", ImageView.class);
        target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        NumberingDirectoryActivity target = this.target;
        // The target is cleared before the fields, so only the first unbind call succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.titleview = null;
        target.mainTopimg = null;
        target.liveShare = null;
        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
    }
}
