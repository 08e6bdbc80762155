/*
 * Gives every grid cell a gap of space pixels on its right and bottom through getItemOffsets, then
 * onDraw paints those gaps in the constructor color before the items are drawn. A color of 0 keeps
 * the gaps but leaves them unpainted.
 */
package com.smart.core.recyclerviewbase.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格间隔: 每格右边和下边留 space 像素, color 不为 0 时用该色填充间隔.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every cell, including those in the last column and row, gets the same offsets, so the
        // grid also has a gap along its outer right and bottom edges.
        outRect.set(0, 0, space, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs down to bottom + space so it also fills the corner square. With
            // space 4 and a cell ending at right 200 and bottom 300, it covers x 200..204 and y
            // top..304, and the bottom strip covers x left..200 and y 300..304.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom() + space, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
        }
    }
}
