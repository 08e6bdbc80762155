/*
 * Turns raw touch events from one View into player gestures for a TouchListener. The owner must
 * pass each MotionEvent to onTouchEvent, which feeds the scale detector and then the gesture
 * detector. onDown resets the mode, the first onScroll of a press locks in horizontal,
 * left-vertical or right-vertical mode and fires onGestureBegin, and later scrolls report progress
 * in that mode. On ACTION_UP or ACTION_CANCEL, onGestureEnd fires once if a gesture began, and the
 * state is cleared. Taps, long presses and pinch steps go straight to the listener.
 */
package general.smart.common.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 播放器手势：左/右半边上下滑动、水平滑动、单击、双击、长按、缩放
 */
public class GestureTools {

    public interface TouchListener {
        void onGestureBegin();

        void onGestureEnd();

        /**
         * @param percent 从按下起向上滑动的距离占控件高度的比例（向下为负）
         */
        void onLeftSlide(float percent);

        void onRightSlide(float percent);

        /**
         * @param percent 水平滑动距离占控件宽度的百分数（0~100）
         */
        void onHorizontalSliding(boolean isForward, float percent);

        void onSingleTap();

        void onDoubleTap();

        void onLongPress();

        void onScale(float scaleFactor, int ratio);
    }

    /**
     * mode stays NONE until the first scroll of a press picks one, and that choice holds until the
     * finger lifts.
     */
    private static final int NONE = 0, VERTICAL_LEFT = 1, VERTICAL_RIGHT = 2, HORIZONTAL = 3;

    private final View view;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private TouchListener listener;
    private boolean enable = true;
    /**
     * Set only once onGestureBegin has fired for the current press, so onGestureEnd is sent only
     * to pair with it.
     */
    private boolean began;
    private int mode = NONE;

    public GestureTools(View view) {
        this.view = view;
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes onTouchEvent report the down as handled, which a View needs
                // in order to keep receiving the rest of the press.
                mode = NONE;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (listener != null) {
                    listener.onLongPress();
                }
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY) {
                // With sliding disabled, no listener, or more than one finger down, the scroll is
                // left unhandled and no mode is chosen.
                if (!enable || listener == null || down == null || e.getPointerCount() > 1) {
                    return false;
                }
                // Distances run from the press point, not per step; dy is flipped so that an
                // upward drag is positive.
                float dx = e.getX() - down.getX();
                float dy = down.getY() - e.getY();
                // Clamped to 1 so that a view not yet laid out yields finite ratios instead of
                // dividing by zero.
                int w = Math.max(GestureTools.this.view.getWidth(), 1);
                int h = Math.max(GestureTools.this.view.getHeight(), 1);
                if (mode == NONE) {
                    // The axis with the larger travel wins, and a tie counts as vertical; the side
                    // is split at half the width, so a press at x=300 on a 1000 px view drives
                    // onLeftSlide.
                    if (Math.abs(dx) > Math.abs(dy)) {
                        mode = HORIZONTAL;
                    } else {
                        mode = down.getX() < w / 2f ? VERTICAL_LEFT : VERTICAL_RIGHT;
                    }
                    began = true;
                    listener.onGestureBegin();
                }
                if (mode == HORIZONTAL) {
                    // Dragging 250 px right on a 1000 px view reports forward with 25.0.
                    listener.onHorizontalSliding(dx > 0, Math.abs(dx) * 100f / w);
                } else if (mode == VERTICAL_LEFT) {
                    listener.onLeftSlide(dy / h);
                } else {
                    listener.onRightSlide(dy / h);
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (enable && listener != null) {
                    float factor = detector.getScaleFactor();
                    // The ratio is the factor as a rounded percentage, so 1.057 gives 106; the
                    // factor covers this detector step, not the whole pinch.
                    listener.onScale(factor, Math.round(factor * 100));
                }
                return true;
            }
        });
    }

    /**
     * @param enable false 时只响应点击，不响应滑动
     */
    public void setTouchListener(TouchListener listener, boolean enable) {
        this.listener = listener;
        this.enable = enable;
    }

    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Both detectors see every event, but only the gesture detector's result is returned.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (began && listener != null) {
                listener.onGestureEnd();
            }
            // Cleared even when no listener is set, so the next press starts from NONE.
            began = false;
            mode = NONE;
        }
        return handled;
    }
}
