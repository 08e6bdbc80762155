/*
 * Connects a user detail screen's activity to its title label, swipe-refresh layout and recycler
 * list, and makes the back and comment views call setBack and setSubComment. The constructor
 * stores each view in the activity and keeps the two clickable views so unbind can later clear the
 * activity's fields and detach both listeners, once only.
 */
package com.smart.page.talk;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

public class TalkUserDetailActivity_ViewBinding implements Unbinder {

    private TalkUserDetailActivity target;

    private View backView;

    private View commentView;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set.
     */
    public TalkUserDetailActivity_ViewBinding(TalkUserDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TalkUserDetailActivity_ViewBinding(final TalkUserDetailActivity target, View view) {
        this.target = target;

        // The field tv_title is filled from the view with id title, not an id of the same name.
        target.tv_title = Utils.findRequiredViewAsType(view, R.id.title, "field 'tv_title'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_talk_main, "field 'mRecyclerView'", RecyclerView.class);
        backView = Utils.findRequiredView(view, R.id.back, "method 'setBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBack();
            }
        });
        // Missing this view throws at bind time, since it is required for setSubComment.
        commentView = Utils.findRequiredView(view, R.id.tv_comment_talk_detail, "method 'setSubComment'");
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setSubComment();
            }
        });
    }

    @Override
    public void unbind() {
        TalkUserDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing fields lets the check above catch a repeated unbind.
        this.target = null;

        target.tv_title = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        // Detaching listeners stops later clicks from reaching an activity whose fields are now
        // null.
        backView.setOnClickListener(null);
        backView = null;
        commentView.setOnClickListener(null);
        commentView = null;
    }
}
