/*
 * Handles taps and drags on an image through a GestureDetector, changing the view's own scale and
 * translation rather than an image matrix. A confirmed single tap calls the SingleTapListener. A
 * double tap switches between 1x and 2x and tells the MatrixViewPager, so the pager stops paging
 * while zoomed. While zoomed, scrolling pans the view within limits.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.smart.core.listener.SingleTapListener;

/**
 * 看图: 单击回调, 双击放大/还原, 放大后可拖动.
 */
public class MatrixImageView extends AppCompatImageView {

    private static final float ZOOM = 2f;
    private final GestureDetector detector;
    private MatrixViewPager pager;
    private SingleTapListener tapListener;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The down event has to be claimed, or the detector never receives the rest of the
                // gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.singleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                boolean zoom = getScaleX() <= 1f;
                setScaleX(zoom ? ZOOM : 1f);
                setScaleY(zoom ? ZOOM : 1f);
                // Going back to 1x also puts the view back in the centre.
                if (!zoom) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                if (pager != null) {
                    pager.setChildZoomed(zoom);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At normal scale, scrolls are declined here and go on to the default touch
                // handling.
                if (getScaleX() <= 1f) {
                    return false;
                }
                // The pan limit is half the overflow on each side; for example, a width of 400 at
                // scale 2 allows ±200 px.
                float maxX = getWidth() * (getScaleX() - 1) / 2;
                float maxY = getHeight() * (getScaleY() - 1) / 2;
                setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - dx)));
                setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - dy)));
                return true;
            }
        });
    }

    public void setOnMovingListener(MatrixViewPager pager, SingleTapListener listener) {
        this.pager = pager;
        this.tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
