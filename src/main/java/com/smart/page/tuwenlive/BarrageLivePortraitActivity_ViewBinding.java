/*
 * Fills fourteen view fields of BarrageLivePortraitActivity from its layout with ButterKnife
 * lookups. No click listeners are attached, so unbind only has to null those fields. Each lookup
 * throws if an id is missing or the view is not the requested type. unbind may run once; a later
 * call throws.
 */
package com.smart.page.tuwenlive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.page.R;

import general.smart.uicompotent.IJKPlayer.media.IjkVideoView;

public class BarrageLivePortraitActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, which marks the bindings as
     * cleared.
     */
    private BarrageLivePortraitActivity target;

    public BarrageLivePortraitActivity_ViewBinding(BarrageLivePortraitActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public BarrageLivePortraitActivity_ViewBinding(BarrageLivePortraitActivity target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.mp_player_view, "field 'videoView'", IjkVideoView.class);
        target.msurfaceView = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.msv, "field 'msurfaceView'", mSurfaceView.class);
        target.live_title = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.live_title, "field 'live_title'", TextView.class);
        // back, bottom_view and right_view are bound as plain View, so no type cast is checked for
        // them.
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.danmu_comment = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.danmu_comment, "field 'danmu_comment'", ImageView.class);
        target.live_share = Utils.findRequiredViewAsType(source, R.id.live_share, "field 'live_share'", ImageView.class);
        target.tuwen_live_zan = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tuwen_live_zan, "field 'tuwen_live_zan'", ImageView.class);
        target.tuwen_live_zancount = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.tuwen_live_zancount, "field 'tuwen_live_zancount'", TextView.class);
        target.danmu_on = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.danmu_on, "field 'danmu_on'", ImageView.class);
        target.fadanmu = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.fadanmu, "field 'fadanmu'", ImageView.class);
        target.fadanmu_text = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.fadanmu_text, "field 'fadanmu_text'", TextView.class);
        target.bottom_view = Utils.findRequiredView(source, com.smart.heishui.R.id.bottom_view, "field 'bottom_view'");
        target.right_view = Utils.findRequiredView(source, com.smart.heishui.R.id.right_view, "field 'right_view'");
        target.live_pre = Utils.findRequiredViewAsType(source, com.smart.heishui.R.id.live_pre, "field 'live_pre'", ImageView.class);
    }

    @Override
    public void unbind() {
        BarrageLivePortraitActivity target = this.target;
        // A second unbind finds target already null and throws instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.msurfaceView = null;
        target.live_title = null;
        target.back = null;
        target.danmu_comment = null;
        target.live_share = null;
        target.tuwen_live_zan = null;
        target.tuwen_live_zancount = null;
        target.danmu_on = null;
        target.fadanmu = null;
        target.fadanmu_text = null;
        target.bottom_view = null;
        target.right_view = null;
        target.live_pre = null;
    }
}
