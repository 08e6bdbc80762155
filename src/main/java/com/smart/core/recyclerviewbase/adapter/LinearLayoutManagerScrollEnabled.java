/*
 * A LinearLayoutManager whose vertical scrolling can be switched off with setScrollEnabled, while
 * horizontal behaviour stays as in the parent.
 */
package com.smart.core.recyclerviewbase.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可关闭竖向滚动的 LinearLayoutManager.
 */
public class LinearLayoutManagerScrollEnabled extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public LinearLayoutManagerScrollEnabled(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // For a horizontal layout the parent already returns false, so the flag only matters for
        // vertical lists.
        return scrollEnabled && super.canScrollVertically();
    }
}
