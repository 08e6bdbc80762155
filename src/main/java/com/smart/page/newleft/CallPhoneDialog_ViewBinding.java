/*
 * Connects CallPhoneDialog's number list field to the RecyclerView in the view that the dialog
 * inflates and binds with ButterKnife, and clears the field again on unbind.
 */
package com.smart.page.newleft;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class CallPhoneDialog_ViewBinding implements Unbinder {
    private CallPhoneDialog target;

    @UiThread
    public CallPhoneDialog_ViewBinding(CallPhoneDialog target, View source) {
        this.target = target;

        // Throws if the view is missing from the source or is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.call_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CallPhoneDialog target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
