/*
 * Binds ListLiveProgramFragMent's ListView and progress view from the inflated root when
 * constructed, and nulls them when unbind is called. Bound fields are set directly, so they exist
 * only between construction and unbind.
 */
package com.smart.page.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.core.widget.CircleProgressView;
import com.smart.page.R;

public class ListLiveProgramFragMent_ViewBinding implements Unbinder {
    private ListLiveProgramFragMent target;

    public ListLiveProgramFragMent_ViewBinding(ListLiveProgramFragMent target, View source) {
        this.target = target;

        target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress, "field 'mProgress'", CircleProgressView.class);
    }

    @Override
    public void unbind() {
        ListLiveProgramFragMent target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling mProgress lets the fragment's show and hide methods skip the view after
        // teardown.
        target.listview = null;
        target.mProgress = null;
    }
}
