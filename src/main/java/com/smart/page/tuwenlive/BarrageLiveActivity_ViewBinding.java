/*
 * Binds the views of a BarrageLiveActivity layout into the activity's fields and connects five of
 * them to the activity's click handlers, using ButterKnife's helpers. The constructor looks up
 * every view under the given source root. Each lookup throws if a required id is missing or has
 * the wrong type, so the layout must contain all of them. The five clickable views are also kept
 * in private fields so that unbind can detach their listeners after it has nulled the activity's
 * fields. unbind may succeed only once; a second call throws.
 */
package com.smart.page.tuwenlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

import general.smart.uicompotent.IJKPlayer.media.IjkVideoView;

public class BarrageLiveActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared to null by unbind; null means the bindings are already
     * gone.
     */
    private BarrageLiveActivity target;

    /**
     * This field and the four View fields below each hold one clickable view found in the
     * constructor, kept only so that unbind can remove its listener.
     */
    private View view7f0900a7;

    private View view7f090162;

    private View view7f09065b;

    private View view7f090163;

    private View view7f0901b3;

    public BarrageLiveActivity_ViewBinding(BarrageLiveActivity target) {
        // Uses the window's decor view as the search root, so it only works after the activity has
        // set its content view.
        this(target, target.getWindow().getDecorView());
    }

    public BarrageLiveActivity_ViewBinding(final BarrageLiveActivity target, View source) {
        this.target = target;

        // Reused for each clickable view so the same reference can be cast into the activity's
        // field and also get the listener.
        View view;
        target.videoView = Utils.findRequiredViewAsType(source, R.id.mp_player_view, "field 'videoView'", IjkVideoView.class);
        target.msurfaceView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.msv, "field 'msurfaceView'", mSurfaceView.class);
        target.live_title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.live_title, "field 'live_title'", TextView.class);
        // The description string names both the field and the handler; ButterKnife puts it in the
        // exception message if the id is not found.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setViewBack'");
        target.back = view;
        view7f0900a7 = view;
        // A debouncing listener drops a rapid repeat tap instead of calling the handler twice; the
        // anonymous class captures target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setViewBack();
            }
        });
        target.live_pre = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.live_pre, "field 'live_pre'", ImageView.class);
        // Bound as a plain View with no type check, unlike the ImageView and TextView fields.
        target.bottom_view = Utils.findRequiredView(source, com.smart.heishui.R.id.bottom_view, "field 'bottom_view'");
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.danmu_comment, "field 'iv_danmu_comment' and method 'setDanMuView'");
        target.iv_danmu_comment = Utils.castView(view, com.smart.heishui.R.id.danmu_comment, "field 'iv_danmu_comment'", ImageView.class);
        view7f090162 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDanMuView();
            }
        });
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.tuwen_live_zan, "field 'tuwen_live_zan' and method 'setDanMuP'");
        target.tuwen_live_zan = Utils.castView(view, com.smart.heishui.R.id.tuwen_live_zan, "field 'tuwen_live_zan'", ImageView.class);
        view7f09065b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDanMuP();
            }
        });
        target.tuwen_live_zancount = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tuwen_live_zancount, "field 'tuwen_live_zancount'", TextView.class);
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.danmu_on, "field 'danmu_on' and method 'setIsOpenDanMu'");
        target.danmu_on = Utils.castView(view, com.smart.heishui.R.id.danmu_on, "field 'danmu_on'", ImageView.class);
        view7f090163 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setIsOpenDanMu();
            }
        });
        view = Utils.findRequiredView(source, com.smart.heishui.R.id.fadanmu, "field 'fadanmu' and method 'setDanMuOpenIv'");
        target.fadanmu = Utils.castView(view, com.smart.heishui.R.id.fadanmu, "field 'fadanmu'", ImageView.class);
        view7f0901b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDanMuOpenIv();
            }
        });
        target.fadanmu_text = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.fadanmu_text, "field 'fadanmu_text'", TextView.class);
        target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
    }

    @Override
    public void unbind() {
        BarrageLiveActivity target = this.target;
        // Guards against a double unbind; the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the binding no longer refers to the activity even while the fields
        // below are nulled.
        this.target = null;

        target.videoView = null;
        target.msurfaceView = null;
        target.live_title = null;
        target.back = null;
        target.live_pre = null;
        target.bottom_view = null;
        target.iv_danmu_comment = null;
        target.tuwen_live_zan = null;
        target.tuwen_live_zancount = null;
        target.danmu_on = null;
        target.fadanmu = null;
        target.fadanmu_text = null;
        target.live_share = null;

        // Removing each listener drops the anonymous class that captured target, so the views stop
        // referring to the activity after unbind.
        view7f0900a7.setOnClickListener(null);
        view7f0900a7 = null;
        view7f090162.setOnClickListener(null);
        view7f090162 = null;
        view7f09065b.setOnClickListener(null);
        view7f09065b = null;
        view7f090163.setOnClickListener(null);
        view7f090163 = null;
        view7f0901b3.setOnClickListener(null);
        view7f0901b3 = null;
    }
}
