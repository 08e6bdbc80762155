/*
 * Binds four views of MyHelpFragment: the constructor looks each id up in the source view and
 * assigns it, type-checked, to the matching fragment field, and unbind sets those fields back to
 * null.
 */
package com.smart.core.myhelp;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.heishui.R;

public class MyHelpFragment_ViewBinding implements Unbinder {
    private MyHelpFragment target;

    public MyHelpFragment_ViewBinding(MyHelpFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecyclerView'", RecyclerView.class);
        // The progress and refresh views use ids from com.smart.page.R, the other two from
        // com.smart.heishui.R.
        target.mProgress = Utils.findRequiredViewAsType(source, com.smart.page.R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, com.smart.page.R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.myhelp_upload = Utils.findRequiredViewAsType(source, R.id.myhelp_upload, "field 'myhelp_upload'", ImageView.class);
    }

    @Override
    public void unbind() {
        MyHelpFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgress = null;
        target.mRefreshLayout = null;
        target.myhelp_upload = null;
    }
}
