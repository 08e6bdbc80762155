/*
 * Connects LcbFragmentLiveActivity's comment button and video player to its fields. The
 * constructor finds each view in the source view and casts it to the declared type, and the button
 * gets a debouncing click listener that calls setComment. The one-argument constructor uses the
 * window's decor view as the source. unbind clears the fields and the listener and works once
 * only.
 */
package com.smart.page.mzb;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.smart.heishui.R;

public class LcbFragmentLiveActivity_ViewBinding implements Unbinder {
    private LcbFragmentLiveActivity target;

    /**
     * Keeps the comment button so unbind can remove its click listener.
     */
    private View view2131297035;

    public LcbFragmentLiveActivity_ViewBinding(LcbFragmentLiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LcbFragmentLiveActivity_ViewBinding(final LcbFragmentLiveActivity target, View source) {
        this.target = target;


        View view;
        // findRequiredView throws if the id is missing from the layout, with a message naming the
        // field and the method that need it.
        view = Utils.findRequiredView(source, R.id.live_send_comment_btn, "field 'live_send_comment_btn' and method 'setComment'");
        target.live_send_comment_btn = Utils.castView(view, R.id.live_send_comment_btn, "field 'live_send_comment_btn'", ImageView.class);
        view2131297035 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setComment();
            }
        });

        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", StandardGSYVideoPlayer.class);
    }

    @Override
    public void unbind() {
        LcbFragmentLiveActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.live_send_comment_btn = null;
        target.detailPlayer = null;

        view2131297035.setOnClickListener(null);
        view2131297035 = null;
    }
}
