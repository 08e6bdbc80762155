/*
 * Drops clicks that come less than 600 ms after the previous one and forwards the rest to
 * overridable no-op hooks. View clicks and both popClick forms share one timestamp, so a popup
 * callback right after a view click is dropped too.
 */
package com.eltalor.dialog;

import android.view.View;

/**
 * 判断两次点击事件时间不能短于600ms，时间间隔过短则不触发
 */
public abstract class NoFastClickListener implements View.OnClickListener, PopClickListener {
    private long lastClickTime = 0L;

    public void fastClick(View view) {
    }

    public void onClick(View v) {
        if (isFastClick()) {
            fastClick(v);
        }
    }

    public void fastPopClick(View view) {
    }

    public void fastPopClick(View view, String path) {
    }

    @Override
    public void popClick(View view) {
        if (isFastClick()) {
            fastClick(view);
            fastPopClick(view);
        }
    }

    @Override
    public void popClick(View view, String path) {
        if (isFastClick()) {
            fastPopClick(view, path);
        }
    }

    private boolean isFastClick() {
        boolean isFastClick = true;
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastClickTime < 600L) {
            isFastClick = false;
        }
        // The time is recorded even for dropped clicks, so taps every 300 ms are all dropped after
        // the first. The method returns true only when a click is allowed.
        this.lastClickTime = currentTime;
        return isFastClick;
    }
}
