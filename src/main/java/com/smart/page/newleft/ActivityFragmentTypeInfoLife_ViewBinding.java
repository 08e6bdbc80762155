/*
 * Connects the activity's header image, title text and back button to views found in a source
 * view, and undoes each assignment on unbind. The constructor looks views up at once, so it must
 * run after the layout is inflated.
 */
package com.smart.page.newleft;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

public class ActivityFragmentTypeInfoLife_ViewBinding implements Unbinder {
    private ActivityFragmentTypeInfoLife target;

    private View viewBack;

    @UiThread
    public ActivityFragmentTypeInfoLife_ViewBinding(ActivityFragmentTypeInfoLife target) {
        // With no source given, the window's decor view is searched, because it holds the whole
        // content hierarchy.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityFragmentTypeInfoLife_ViewBinding(final ActivityFragmentTypeInfoLife target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted name appears in the message.
        target.bg_top_title = Utils.findRequiredViewAsType(source, R.id.iv_title_img, "field 'bg_top_title'", ImageView.class);
        target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'setBack'");
        viewBack = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls setBack only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityFragmentTypeInfoLife target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg_top_title = null;
        target.titleview = null;

        // The listener is detached so the back view no longer refers to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
