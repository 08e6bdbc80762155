/*
 * Connects the two view fields of PlayVodActivity to the views in its layout by id, and clears
 * them on unbind. Each lookup is required, so a missing or wrongly typed view fails at bind time
 * and not later as a null field.
 */
package com.smart.page.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.heishui.R;

import general.smart.uicompotent.IJKPlayer.IJKPlayerView;

public class PlayVodActivity_ViewBinding implements Unbinder {
    private PlayVodActivity target;

    @UiThread
    public PlayVodActivity_ViewBinding(PlayVodActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayVodActivity_ViewBinding(PlayVodActivity target, View source) {
        this.target = target;

        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", IJKPlayerView.class);
        target.smallvideo_close = Utils.findRequiredViewAsType(source, R.id.smallvideo_close, "field 'smallvideo_close'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayVodActivity target = this.target;
        // A second unbind throws, because the target reference has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields are nulled, so unbind can succeed only once.
        this.target = null;

        target.mPlayerView = null;
        target.smallvideo_close = null;
    }
}
