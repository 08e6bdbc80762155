/*
 * A SwipeRefreshLayout under its own name, usable from code and from XML layouts through its two
 * constructors, with no behaviour added.
 */
package com.smart.core.swiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新容器, 即 SwipeRefreshLayout (OnRefreshListener 也沿用它的).
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
