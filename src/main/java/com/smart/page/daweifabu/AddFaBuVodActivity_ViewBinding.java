/*
 * Connects an AddFaBuVodActivity to its layout: one list, two text inputs and three click targets.
 * The click targets are interview_lm, interview_uoload and exit, and each routes to the activity's
 * onViewClicked. unbind clears the fields and listeners, and a second call throws.
 */
package com.smart.page.daweifabu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class AddFaBuVodActivity_ViewBinding implements Unbinder {
    private AddFaBuVodActivity target;

    /**
     * The View fields hold the click targets so unbind can detach them.
     */
    private View view978;

    private View view983;

    private View view989;

    public AddFaBuVodActivity_ViewBinding(AddFaBuVodActivity target) {
        // The one-argument form uses the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AddFaBuVodActivity_ViewBinding(final AddFaBuVodActivity target, View source) {
        this.target = target;

        View view;
        // Binding fails with an exception naming the field if an id is absent or of another type.
        target.recycle_difficult = Utils.findRequiredViewAsType(source, R.id.recycle_difficult, "field 'recycle_difficult'", RecyclerView.class);
        target.interview_difficult = Utils.findRequiredViewAsType(source, R.id.interview_difficult, "field 'interview_difficult'", EditText.class);
        target.interview_task_title = Utils.findRequiredViewAsType(source, R.id.interview_task_title, "field 'interview_task_title'", EditText.class);
        // interview_lm is found once, stored as a TextView and also made clickable.
        view = Utils.findRequiredView(source, R.id.interview_lm, "field 'interview_lm' and method 'onViewClicked'");
        target.interview_lm = Utils.castView(view, R.id.interview_lm, "field 'interview_lm'", TextView.class);
        view978 = view;
        // Debouncing keeps fast double taps from reaching onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.interview_uoload, "method 'onViewClicked'");
        view983 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // exit is looked up through the com.smart.page R class.
        view = Utils.findRequiredView(source, com.smart.page.R.id.exit, "method 'onViewClicked'");
        view989 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddFaBuVodActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle_difficult = null;
        target.interview_difficult = null;
        target.interview_task_title = null;
        target.interview_lm = null;

        // Each listener captures the activity, so it is removed before the view reference is
        // dropped.
        view978.setOnClickListener(null);
        view978 = null;
        view983.setOnClickListener(null);
        view983 = null;
        view989.setOnClickListener(null);
        view989 = null;
    }
}
