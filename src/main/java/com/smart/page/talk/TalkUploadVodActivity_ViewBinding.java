/*
 * Connects an upload screen's activity to its views: it looks up a grid, a length label, a text
 * input, a recycler list and a layout block, stores them in the activity's fields, and wires the
 * exit and upload buttons to setBack and setUploadData. The constructor does all lookups and
 * wiring. unbind undoes them once, clearing the fields and click listeners so the views stop
 * calling into the activity.
 */
package com.smart.page.talk;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class TalkUploadVodActivity_ViewBinding implements Unbinder {

    private TalkUploadVodActivity target;

    private View exitView;
    private View uploadView;

    /**
     * Searches the window's decor view, so it only finds views after the activity has set its
     * content view.
     */
    public TalkUploadVodActivity_ViewBinding(TalkUploadVodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TalkUploadVodActivity_ViewBinding(final TalkUploadVodActivity target, View view) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field or method when
        // the id is absent; the typed form also fails if the view is not of the given class.
        target.noScrollgridview = Utils.findRequiredViewAsType(view, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
        target.total_length = Utils.findRequiredViewAsType(view, com.smart.page.R.id.total_length, "field 'total_length'", TextView.class);
        target.input_circle = Utils.findRequiredViewAsType(view, com.smart.page.R.id.input_circle, "field 'input_circle'", EditText.class);
        target.recyclerView_class = Utils.findRequiredViewAsType(view, com.smart.page.R.id.recyclerView_class, "field 'recyclerView_class'", RecyclerView.class);
        target.class_layout = Utils.findRequiredView(view, com.smart.page.R.id.class_layout, "field 'class_layout'");
        // Kept in a field so unbind can detach the listener later.
        exitView = Utils.findRequiredView(view, com.smart.page.R.id.exit, "method 'setBack'");
        // The debouncing listener ignores clicks until it is re-enabled on the main thread, so a
        // fast double tap runs setBack once.
        exitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBack();
            }
        });
        uploadView = Utils.findRequiredView(view, com.smart.page.R.id.upload, "method 'setUploadData'");
        uploadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setUploadData();
            }
        });
    }

    @Override
    public void unbind() {
        TalkUploadVodActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noScrollgridview = null;
        target.total_length = null;
        target.input_circle = null;
        target.recyclerView_class = null;
        target.class_layout = null;

        // Removing listeners drops the anonymous classes' hold on the captured activity.
        exitView.setOnClickListener(null);
        exitView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
    }
}
