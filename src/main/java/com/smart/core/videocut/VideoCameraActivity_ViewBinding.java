/*
 * Binds the activity's JCameraView field to the jcameraview view and clears that field again on
 * unbind.
 */
package com.smart.core.videocut;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cjt2325.cameralibrary.JCameraView;
import com.smart.heishui.R;

public class VideoCameraActivity_ViewBinding implements Unbinder {
    private VideoCameraActivity target;

    public VideoCameraActivity_ViewBinding(VideoCameraActivity target) {
        // With no explicit root, the view is searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public VideoCameraActivity_ViewBinding(VideoCameraActivity target, View source) {
        this.target = target;

        // The string names the field in the error raised when the view is missing or of another
        // type.
        target.mJCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'mJCameraView'", JCameraView.class);
    }

    @Override
    public void unbind() {
        VideoCameraActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind call reaches the exception above.
        this.target = null;

        target.mJCameraView = null;
    }
}
