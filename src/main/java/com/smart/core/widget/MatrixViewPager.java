/*
 * Stops the pager from taking touches for swiping while a child image reports that it is zoomed,
 * so the image gets the drags instead.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 看图翻页: 当前图片放大时不翻页, 让图片自己拖动.
 */
public class MatrixViewPager extends ViewPager {

    private boolean childZoomed = false;

    public MatrixViewPager(Context context) {
        super(context);
    }

    public MatrixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setChildZoomed(boolean zoomed) {
        childZoomed = zoomed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (childZoomed) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
