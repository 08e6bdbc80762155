/*
 * GridView meant to sit inside a scrolling parent. It measures tall enough to show every row and
 * drops move events, so it never scrolls on its own.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class SmartGridView extends GridView {

    public SmartGridView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    public SmartGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartGridView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Consuming ACTION_MOVE here keeps the grid from scrolling. Down and up events still reach
        // GridView, so item clicks keep working.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使所有条目完整显示
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
