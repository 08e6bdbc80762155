/*
 * Draws a dark circle behind the view's text, with a red ring that shrinks from full to nothing
 * over timeMillis, 3000 ms by default. start replaces any running animator with a linear 0-to-1
 * ValueAnimator, whose updates store the progress and redraw. stop cancels it and resets the
 * progress to 0, which brings back the full ring. A change from setTimeMillis takes effect only at
 * the next start.
 */
package com.smart.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带倒计时圆环的"跳过"按钮: setTimeMillis 设时长, start() 开始走圈, stop() 停止.
 */
public class CountDownProgressView extends AppCompatTextView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long timeMillis = 3000;
    private float progress = 0;
    private ValueAnimator animator;

    public CountDownProgressView(Context context) {
        this(context, null);
    }

    public CountDownProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#E53935"));
        bgPaint.setColor(Color.parseColor("#99000000"));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // Text set in the layout is kept; only an empty label gets the default text.
        if (getText().length() == 0) {
            setText("跳过");
        }
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void start() {
        // Cancelling first means at most one animator drives the progress at any time.
        stop();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(timeMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(2, getWidth() / 16f);
        ringPaint.setStrokeWidth(stroke);
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, bgPaint);
        // The ring's oval is moved in by half a stroke on each side, so the thick line stays
        // inside the background circle.
        oval.set(getWidth() / 2f - r + stroke / 2, getHeight() / 2f - r + stroke / 2,
                getWidth() / 2f + r - stroke / 2, getHeight() / 2f + r - stroke / 2);
        // The sweep starts at 12 o'clock and covers 360 × (1 − progress) degrees; for example,
        // progress 0.25 leaves a 270-degree ring.
        canvas.drawArc(oval, -90, 360 * (1 - progress), false, ringPaint);
        // The text is drawn last, so it sits on top of the circle and the ring.
        super.onDraw(canvas);
    }
}
