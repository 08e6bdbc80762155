/*
 * Binds PublishRegistActivity's views and click handlers by id and releases them again. The
 * constructor looks up each required view, stores it in the activity's fields and routes clicks on
 * the avatar image, submit button and back button to onViewClicked; unbind clears those fields and
 * listeners.
 */
package com.smart.page.daweifabu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.heishui.R;

public class PublishRegistActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private PublishRegistActivity target;

    /**
     * Kept only so unbind can remove the click listeners from the three clickable views.
     */
    private View view7f09020a;
    private View view7f090210;
    private View view7f0900a7;

    public PublishRegistActivity_ViewBinding(PublishRegistActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public PublishRegistActivity_ViewBinding(final PublishRegistActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with a message naming the field and method when the id is
        // missing, so a layout change breaks binding at once instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.helper_head_image, "field 'helper_head_image' and method 'onViewClicked'");
        target.helper_head_image = Utils.castView(view, R.id.helper_head_image, "field 'helper_head_image'", ImageView.class);
        view7f09020a = view;
        // The debouncing listener ignores further clicks until a reset posted to the main thread
        // runs, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.head_image_add = Utils.findRequiredViewAsType(source, R.id.head_image_add, "field 'head_image_add'", ImageView.class);
        target.helper_name = Utils.findRequiredViewAsType(source, R.id.helper_name, "field 'helper_name'", EditText.class);
        target.helper_phone = Utils.findRequiredViewAsType(source, R.id.helper_phone, "field 'helper_phone'", EditText.class);
        target.helper_idcode = Utils.findRequiredViewAsType(source, R.id.helper_idcode, "field 'helper_idcode'", EditText.class);
        target.helper_des = Utils.findRequiredViewAsType(source, R.id.helper_des, "field 'helper_des'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, com.smart.page.R.id.title, "field 'title'", TextView.class);
        // The submit button has no field, so only a listener is attached.
        view = Utils.findRequiredView(source, R.id.helper_uoload, "method 'onViewClicked'");
        view7f090210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.smart.page.R.id.back, "method 'onViewClicked'");
        view7f0900a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PublishRegistActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.helper_head_image = null;
        target.head_image_add = null;
        target.helper_name = null;
        target.helper_phone = null;
        target.helper_idcode = null;
        target.helper_des = null;
        target.title = null;

        // Listeners are removed as well as fields nulled, so the views stop referencing the
        // activity.
        view7f09020a.setOnClickListener(null);
        view7f09020a = null;
        view7f090210.setOnClickListener(null);
        view7f090210 = null;
        view7f0900a7.setOnClickListener(null);
        view7f0900a7 = null;
    }
}
