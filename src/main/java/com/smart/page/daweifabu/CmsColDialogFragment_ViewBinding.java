/*
 * Binds CmsColDialogFragment's list field and sends clicks on the collapse and ok icons to its
 * onClick, which tells them apart by view id. The fragment supplies its own view as the source.
 * unbind clears the field and both listeners, and throws on a second call.
 */
package com.smart.page.daweifabu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class CmsColDialogFragment_ViewBinding implements Unbinder {
    private CmsColDialogFragment target;

    private View view1374;

    private View view1450;

    public CmsColDialogFragment_ViewBinding(final CmsColDialogFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerView_lm = Utils.findRequiredViewAsType(source, R.id.recyclerView_lm, "field 'recyclerView_lm'", RecyclerView.class);
        // Both icons share one handler, so a new icon added here needs its own case in onClick.
        view = Utils.findRequiredView(source, R.id.icon_collapse, "method 'onClick'");
        view1374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.icon_ok, "method 'onClick'");
        view1450 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CmsColDialogFragment target = this.target;
        // A second unbind throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView_lm = null;

        // The listeners capture the fragment, so they are removed before the references are
        // dropped.
        view1374.setOnClickListener(null);
        view1374 = null;
        view1450.setOnClickListener(null);
        view1450 = null;
    }
}
