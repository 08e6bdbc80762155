/*
 * Sets an Activity's status bar to one of three modes, and sets the shade of the status icons and
 * the navigation bar color. setWindow and setDarkStatusIcon read the decor view's current system
 * UI flags and change only their own bits, so both can be applied together. A null activity makes
 * each method return without changes.
 */
package com.eltalor.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏、导航栏样式设置
 */
public class WindowSystem {

    /**
     * @param mode "status_show_normal" 显示状态栏，内容在其下方；
     *             "status_show_in" 透明状态栏，内容延伸到状态栏下；
     *             "status_hide_normal" 隐藏状态栏（全屏）
     */
    public static void setWindow(Activity activity, String mode) {
        if (activity == null || mode == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // The current flags are read first so bits set elsewhere, such as the light status bar
        // flag, survive.
        int vis = decor.getSystemUiVisibility();
        switch (mode) {
            case "status_show_in":
                // Clears fullscreen first in case status_hide_normal was applied earlier.
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
                // effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // LAYOUT_FULLSCREEN lets content draw behind the status bar, and LAYOUT_STABLE
                // keeps the layout insets steady when the bars change.
                decor.setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                break;
            case "status_hide_normal":
                // Only adds the fullscreen flag; layout bits left by an earlier status_show_in
                // stay set.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case "status_show_normal":
            // Unknown mode strings take the normal layout path.
            default:
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Clears only the two layout bits and keeps the others.
                decor.setSystemUiVisibility(vis & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
                break;
        }
    }

    /**
     * @param dark true 状态栏图标为深色（用于浅色背景）
     */
    public static void setDarkStatusIcon(Activity activity, boolean dark) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M); on earlier versions the method
        // does nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int vis = decor.getSystemUiVisibility();
        if (dark) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(vis);
    }

    public static void setDarkNavigation(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        // Takes a color int, not a color resource id.
        activity.getWindow().setNavigationBarColor(color);
    }
}
