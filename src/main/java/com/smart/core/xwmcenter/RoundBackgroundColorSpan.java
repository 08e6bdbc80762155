/*
 * Draws a run of text inside an outlined rounded rectangle, replacing the span's normal rendering.
 * getSize measures the text and stores the padded width in mSize, which draw then reads to size
 * the outline, so draw relies on getSize having run first for the same span. draw borrows the
 * caller's Paint and puts its colour and stroke width back afterwards.
 */
package com.smart.core.xwmcenter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private int mSize;
    private int mRadius;

    public RoundBackgroundColorSpan(int bgColor, int textColor, int mRadius) {
        super();
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.mRadius = mRadius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text width plus one radius on each side. For example, 40 px of text
        // with radius 6 gives mSize 52, and 57 is reported, leaving 5 px after the outline.
        mSize = (int) (paint.measureText(text, start, end) + mRadius * 2);

        return mSize + 5;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        int color = paint.getColor();
        float size = paint.getStrokeWidth();

        // 画背景
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setAntiAlias(true);

        // The box runs from just inside x to x + mSize, and from the ascent to the descent around
        // baseline y.
        RectF rectF = new RectF(x + 2.5f,y + 2.5f + paint.ascent(),mSize+x , y+ paint.descent());
        canvas.drawRoundRect(rectF, mRadius, mRadius, paint);

        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(size);
        canvas.drawText(text, start, end, x+mRadius, y, paint);

        paint.setColor(color);
    }
}
