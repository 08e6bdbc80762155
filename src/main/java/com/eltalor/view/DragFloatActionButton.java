/*
 * Image view dragged by changing its translation, with taps reported through its own
 * OnClickListener. On down, onTouchEvent stores the finger and the starting translation. Past the
 * system touch slop it switches to dragging, and moveTo keeps the view inside its parent. An up
 * that never became a drag counts as a click.
 */
package com.eltalor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可拖动的悬浮按钮：拖动时跟随手指（限制在父布局内），未拖动的点按回调 onClick
 */
public class DragFloatActionButton extends AppCompatImageView {

    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener clickListener;
    private float downX, downY, startX, startY;
    private boolean dragging;
    private final int touchSlop;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /**
     * Overloads View's setOnClickListener with the no-argument interface, and only this listener
     * is called for taps.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves, which would shift
                // view-relative coordinates mid-drag.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getTranslationX();
                startY = getTranslationY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once past the slop, dragging stays on for the rest of the gesture, so moving
                // back near the start doesn't make it a tap.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(startX + dx, startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && clickListener != null) {
                    clickListener.onClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float tx, float ty) {
        View parent = (View) getParent();
        if (parent != null) {
            // Limits translation so the view stays within the parent; for example, left 100 and
            // right 200 in a 1080-wide parent allow tx from -100 to 880.
            tx = clamp(tx, -getLeft(), parent.getWidth() - getRight());
            ty = clamp(ty, -getTop(), parent.getHeight() - getBottom());
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }

    private static float clamp(float v, float min, float max) {
        // When the view is larger than the parent the range is inverted, and the value passes
        // through unclamped.
        return min > max ? v : Math.max(min, Math.min(max, v));
    }
}
