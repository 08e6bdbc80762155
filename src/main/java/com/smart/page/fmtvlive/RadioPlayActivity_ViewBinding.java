/*
 * Connects RadioPlayActivity's view fields to the views in its layout and wires the back,
 * play/pause and replay clicks to the activity's methods. unbind reverses all of this. Every
 * lookup is required, so a missing id or a view of the wrong type throws during construction.
 */
package com.smart.page.fmtvlive;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.page.R;

import general.smart.uicompotent.widget.Slider;

public class RadioPlayActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private RadioPlayActivity target;

    /**
     * Clickable views are kept so unbind can detach their listeners.
     */
    private View viewBack;
    private View viewPlayPause;
    private View viewReplay;

    public RadioPlayActivity_ViewBinding(RadioPlayActivity target) {
        // Without an explicit root view, lookups search the whole window from its decor view, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public RadioPlayActivity_ViewBinding(final RadioPlayActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'setBack'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
        viewBack = view;
        // The debouncing listener forwards the click to setBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setBack();
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.liveShare = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'liveShare'", ImageView.class);
        target.mPrevBtn = Utils.findRequiredViewAsType(source, R.id.radio_prev, "field 'mPrevBtn'", ImageView.class);
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.radio_next, "field 'mNextBtn'", ImageView.class);
        target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_fm_bg_radiostation, "field 'iv_bg'", ImageView.class);
        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_fm_radiostation, "field 'iv_head'", ImageView.class);
        target.tv_title_radio = Utils.findRequiredViewAsType(source, R.id.tv_fm_title_radiostation, "field 'tv_title_radio'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", ListView.class);
        view = Utils.findRequiredView(source, R.id.radio_play_pause, "field 'mPlayPauseBtn' and method 'setPause'");
        target.mPlayPauseBtn = Utils.castView(view, R.id.radio_play_pause, "field 'mPlayPauseBtn'", CheckBox.class);
        viewPlayPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setPause();
            }
        });
        target.mSlider = Utils.findRequiredViewAsType(source, R.id.mp_bar_progress, "field 'mSlider'", Slider.class);
        target.mCurrentTime = Utils.findRequiredViewAsType(source, R.id.radio_play_curret_time, "field 'mCurrentTime'", TextView.class);
        target.mDuration = Utils.findRequiredViewAsType(source, R.id.radio_play_total_time, "field 'mDuration'", TextView.class);
        // The replay button has no field in the activity; it is looked up only so its click can
        // call setReplay.
        viewReplay = Utils.findRequiredView(source, R.id.live_replay, "method 'setReplay'");
        viewReplay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setReplay();
            }
        });
    }

    @Override
    public void unbind() {
        RadioPlayActivity target = this.target;
        // A second unbind call throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from touching views after unbinding.
        target.back = null;
        target.title = null;
        target.liveShare = null;
        target.mPrevBtn = null;
        target.mNextBtn = null;
        target.iv_bg = null;
        target.iv_head = null;
        target.tv_title_radio = null;
        target.listview = null;
        target.mPlayPauseBtn = null;
        target.mSlider = null;
        target.mCurrentTime = null;
        target.mDuration = null;

        // Listeners are detached so the views no longer reach the activity through this object.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewPlayPause.setOnClickListener(null);
        viewPlayPause = null;
        viewReplay.setOnClickListener(null);
        viewReplay = null;
    }
}
