/*
 * Fills the whole view with a top-to-bottom gradient through the colors given to setForecast. It
 * draws nothing until at least one color is set.
 */
package com.smart.page.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 首页顶栏背景：自上而下的渐变色
 */
public class ViewTabBarBg extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors;

    public ViewTabBarBg(Context context) {
        this(context, null);
    }

    public ViewTabBarBg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForecast(int[] colors) {
        // The array is cloned so that later changes by the caller do not affect drawing;
        // invalidate schedules a redraw with the new colors.
        this.colors = colors == null ? null : colors.clone();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors == null || colors.length == 0) return;
        // LinearGradient needs at least two colors, so a single color is painted as a flat fill
        // instead.
        if (colors.length == 1) {
            canvas.drawColor(colors[0]);
            return;
        }
        // With null positions the colors are spaced evenly down the current height. The shader is
        // rebuilt on each draw so that it follows size changes.
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
