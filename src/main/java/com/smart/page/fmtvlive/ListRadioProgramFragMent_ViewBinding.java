/*
 * Looks up the list view and the circle progress view in the given root view and stores them in
 * the fragment's fields, failing if either is missing. unbind clears both fields again.
 */
package com.smart.page.fmtvlive;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class ListRadioProgramFragMent_ViewBinding implements Unbinder {
    private ListRadioProgramFragMent target;

    public ListRadioProgramFragMent_ViewBinding(ListRadioProgramFragMent target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    }

    @Override
    public void unbind() {
        ListRadioProgramFragMent target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.mProgress = null;
    }
}
