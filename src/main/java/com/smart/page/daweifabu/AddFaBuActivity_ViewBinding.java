/*
 * Connects an AddFaBuActivity to its layout. The constructor finds each view by id and stores it
 * in the activity's fields. It also routes clicks on three views to the activity's onViewClicked,
 * which tells them apart by view id. unbind reverses all of this and may run only once.
 */
package com.smart.page.daweifabu;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.smart.heishui.R;

public class AddFaBuActivity_ViewBinding implements Unbinder {
    private AddFaBuActivity target;

    /**
     * The three View fields hold the click targets so unbind can remove their listeners.
     */
    private View view978;

    private View view983;

    private View view989;

    public AddFaBuActivity_ViewBinding(AddFaBuActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public AddFaBuActivity_ViewBinding(final AddFaBuActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another type, ends binding with an exception that names the
        // field.
        target.recycle_difficult = Utils.findRequiredViewAsType(source, R.id.recycle_difficult, "field 'recycle_difficult'", RecyclerView.class);
        target.recycle_step = Utils.findRequiredViewAsType(source, R.id.recycle_step, "field 'recycle_step'", RecyclerView.class);
        target.fabu_type = Utils.findRequiredViewAsType(source, R.id.fabu_type, "field 'fabu_type'", MaterialSpinner.class);
        target.interview_difficult = Utils.findRequiredViewAsType(source, R.id.interview_difficult, "field 'interview_difficult'", EditText.class);
        target.interview_task_title = Utils.findRequiredViewAsType(source, R.id.interview_task_title, "field 'interview_task_title'", EditText.class);
        // interview_lm is both a field and a click target, so it is found once and then cast to
        // TextView.
        view = Utils.findRequiredView(source, R.id.interview_lm, "field 'interview_lm' and method 'onViewClicked'");
        target.interview_lm = Utils.castView(view, R.id.interview_lm, "field 'interview_lm'", TextView.class);
        view978 = view;
        // The debouncing listener stops quick repeat taps from calling onViewClicked twice in a
        // row.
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
        // The exit id comes from the com.smart.page R class, not the app's own R.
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
        AddFaBuActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeat call is caught by the guard above.
        this.target = null;

        target.recycle_difficult = null;
        target.recycle_step = null;
        target.fabu_type = null;
        target.interview_difficult = null;
        target.interview_task_title = null;
        target.interview_lm = null;

        // The listeners capture the activity, so removing them stops the views from keeping it
        // reachable.
        view978.setOnClickListener(null);
        view978 = null;
        view983.setOnClickListener(null);
        view983 = null;
        view989.setOnClickListener(null);
        view989 = null;
    }
}
