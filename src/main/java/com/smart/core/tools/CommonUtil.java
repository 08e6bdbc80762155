/*
 * Provides a click throttle shared by every caller through one static timestamp, and a check for
 * an active, connected network.
 */
package com.smart.core.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 防连点与网络状态.
 */
public class CommonUtil {

    private static final long MIN_CLICK_DELAY = 1000;
    private static long lastClickTime = 0;

    /** 距上次放行的点击超过 1 秒时返回 true (放行). */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The delay is measured from the last click that passed: clicks at t, t+400 and t+1200 ms
        // pass, fail and pass. The field starts at 0, so the first call passes.
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Having no active network counts as unavailable.
        return info != null && info.isConnected();
    }
}
