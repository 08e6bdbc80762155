/*
 * Switches the host Activity between portrait and landscape in two ways: on request through
 * resolveByClick, or by the device's tilt from an OrientationEventListener once setEnable(true) is
 * called. A click records which way the user chose. The sensor is then ignored until the device
 * actually reaches that orientation, so holding the phone upright right after pressing fullscreen
 * doesn't snap it back. After releaseListener detaches the sensor, setEnable only stores the flag.
 */
package com.eltalor.video.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 横竖屏切换：点击切换，或启用后跟随重力感应
 */
public class OrientationUtils {

    private final Activity activity;
    private final StandardGSYVideoPlayer player;
    private OrientationEventListener listener;
    private boolean enable;
    private boolean clicked;
    private boolean clickLand;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enable || rotation == ORIENTATION_UNKNOWN) {
                    return;
                }
                // Angles between the ranges (31–49, 131–229 and 311–329) change nothing, so a
                // phone held near a boundary doesn't flip back and forth. The upside-down span
                // 131–229 is never followed.
                if ((rotation >= 0 && rotation <= 30) || rotation >= 330) {
                    followSensor(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else if (rotation >= 230 && rotation <= 310) {
                    followSensor(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (rotation >= 50 && rotation <= 130) {
                    followSensor(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            }
        };
    }

    private void followSensor(int orientation) {
        if (clicked) {
            // After a click, a reading whose landscape-ness differs from the clicked target is
            // dropped. For example, clicking to landscape while upright ignores portrait readings
            // until the device tilts into 230–310 or 50–130, which clears the guard.
            if ((orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) != clickLand) {
                return;
            }
            clicked = false;
        }
        setOrientation(orientation);
    }

    private void setOrientation(int orientation) {
        if (activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }

    private boolean isLandscape() {
        int o = activity.getRequestedOrientation();
        if (o == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return o == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || o == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
        if (listener == null) {
            return;
        }
        if (enable) {
            listener.enable();
        } else {
            listener.disable();
        }
    }

    /**
     * 点击全屏按钮：竖屏转横屏，横屏转竖屏
     */
    public void resolveByClick() {
        clickLand = !isLandscape();
        // The click guard is armed only while sensor following is on.
        clicked = enable;
        setOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 回到竖屏
     */
    public void backToProtVideo() {
        if (isLandscape()) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void releaseListener() {
        if (listener != null) {
            listener.disable();
            listener = null;
        }
    }
}
