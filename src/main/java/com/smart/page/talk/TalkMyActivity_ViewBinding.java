/*
 * Binds TalkMyActivity's tab layout and recycler fields to views found under a root view, by
 * default the window's decor view, and routes clicks on the back view to setBackPage through a
 * debouncing listener. unbind clears the fields and detaches that listener, and it can run only
 * once per binding.
 */
package com.smart.page.talk;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.smart.page.R;

public class TalkMyActivity_ViewBinding implements Unbinder {
    private TalkMyActivity target;

    /**
     * Kept so unbind can remove the click listener it set on the back view.
     */
    private View view7f0900a7;

    public TalkMyActivity_ViewBinding(TalkMyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TalkMyActivity_ViewBinding(final TalkMyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_talk_main, "field 'tabLayout'", TabLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_talk_main, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'setBackPage'");
        view7f0900a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBackPage();
            }
        });

    }

    @Override
    public void unbind() {
        TalkMyActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.mRecyclerView = null;

        view7f0900a7.setOnClickListener(null);
        view7f0900a7 = null;
    }
}
