/*
 * A row whose first child fills the row width and whose other children sit to its right as a
 * hidden menu; scrolling the row's content left reveals them. The nested listener on a
 * RecyclerView finds the row under a touch, starts a horizontal drag, scrolls that row and snaps
 * it open or shut on release. It also remembers the one open row, so a touch elsewhere closes it
 * first.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可左滑的列表行: 第一个子 View 是内容, 其余子 View 是排在右侧的菜单 (如删除), 左滑露出.
 * 列表上加 OnSwipeItemTouchListener 处理滑动, 同一时间只开一行.
 */
public class SwipeItemLayout extends ViewGroup {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                // The content child is measured against the parent width, while menu children get
                // an unspecified width and take their natural size.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            }
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The row's width follows the content child only, so the menu lies outside the visible
        // bounds until scrolled in.
        int width = getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed side by side from x=0. In a 1080px row, menus of 200px and 160px
            // land at 1080..1280 and 1280..1440.
            int w = i == 0 ? r - l : child.getMeasuredWidth();
            child.layout(x, 0, x + w, b - t);
            x += w;
        }
    }

    /**
     * The sum of the menu widths is the scroll offset of a fully open row; it is 0 when there is
     * only content.
     */
    int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            w += getChildAt(i).getMeasuredWidth();
        }
        return w;
    }

    void open() {
        scrollTo(menuWidth(), 0);
    }

    void close() {
        scrollTo(0, 0);
    }

    /** 加在 RecyclerView 上, 把横向滑动交给触点下的 SwipeItemLayout. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private SwipeItemLayout target;
        private SwipeItemLayout opened;
        private float downX, downY;
        private int startScroll;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        /**
         * Accepts the touched list item itself or a wrapper whose first child is the row. Anything
         * else gives null, which disables swiping for that gesture.
         */
        private static SwipeItemLayout find(View v) {
            if (v instanceof SwipeItemLayout) {
                return (SwipeItemLayout) v;
            }
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0
                    && ((ViewGroup) v).getChildAt(0) instanceof SwipeItemLayout) {
                return (SwipeItemLayout) ((ViewGroup) v).getChildAt(0);
            }
            return null;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    target = find(rv.findChildViewUnder(e.getX(), e.getY()));
                    startScroll = target == null ? 0 : target.getScrollX();
                    // When a different row is open, it is closed and the down event is
                    // intercepted, so children do not treat this touch as a click.
                    if (opened != null && opened != target) {
                        opened.close();
                        opened = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // A drag starts only when horizontal travel exceeds the touch slop and also
                    // beats vertical travel, so vertical list scrolling still wins. The parent is
                    // then told not to intercept.
                    if (target != null && !dragging && Math.abs(dx) > touchSlop
                            && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        dragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return dragging;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (target == null) {
                return;
            }
            int max = target.menuWidth();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The scroll follows the finger from the row's starting offset, clamped to
                    // 0..menuWidth. Starting at 0 with a 300px menu, a 120px move left gives
                    // scroll 120.
                    int x = (int) (startScroll - (e.getX() - downX));
                    target.scrollTo(Math.max(0, Math.min(max, x)), 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A 300px menu opens at scroll 160 and closes at 150.
                    if (target.getScrollX() > max / 2) {
                        target.open();
                        opened = target;
                    } else {
                        target.close();
                        if (opened == target) {
                            opened = null;
                        }
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
