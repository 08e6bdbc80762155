/*
 * Draws a 270-degree red arc that keeps rotating while spinning is true. spin sets the flag and
 * asks for a redraw. Each onDraw then moves the start angle on by 8 degrees and schedules the next
 * frame. stopSpinning clears the flag and resets the angle to 0, which ends the loop.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中转圈: spin() 开始转, stopSpinning() 停止.
 */
public class CircleProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean spinning = false;
    private float angle = 0;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#E53935"));
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        angle = 0;
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 40 dp square unless the parent's measure spec forces another size.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side, at least 2 px. The radius is then reduced
        // by a full stroke so the line stays inside the view; for example, 120 px gives a stroke
        // of 10 and a radius of 50.
        float stroke = Math.max(2, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, angle, 270, false, paint);
        if (spinning) {
            // The modulo keeps the angle in the range 0 to 359; for example, 356 plus 8 wraps to
            // 4.
            angle = (angle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
