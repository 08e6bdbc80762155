/*
 * Draws a horizontal progress line with its percentage label riding at the end of the filled part.
 * setProgress clamps the value and redraws, and onDraw splits the inner width into a red reached
 * segment, the label with a gap on each side, and a grey remainder.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横向进度条, 进度后面跟百分比数字.
 */
public class NumberProgressBar extends View {

    private final Paint reached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreached = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 0;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp scaled by density, so at density 2 the reached line is 6px and the text
        // is 24px.
        float d = getResources().getDisplayMetrics().density;
        reached.setColor(Color.parseColor("#E53935"));
        reached.setStrokeWidth(3 * d);
        unreached.setColor(Color.parseColor("#CCCCCC"));
        unreached.setStrokeWidth(2 * d);
        text.setColor(Color.parseColor("#E53935"));
        text.setTextSize(12 * d);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100, so 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 1.6 times the text size as height so the label fits, and always takes the width
        // the parent offers.
        int h = (int) (text.getTextSize() * 1.6f);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String label = progress + "%";
        float textWidth = text.measureText(label);
        float gap = textWidth / 4;
        float barWidth = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float y = getHeight() / 2f;
        float end = getPaddingLeft() + barWidth * progress / 100f;
        canvas.drawLine(getPaddingLeft(), y, end, y, reached);
        // Shifting by half of descent plus ascent centres the text vertically on the line.
        canvas.drawText(label, end + gap, y - (text.descent() + text.ascent()) / 2, text);
        canvas.drawLine(end + textWidth + 2 * gap, y, getWidth() - getPaddingRight(), y, unreached);
    }
}
