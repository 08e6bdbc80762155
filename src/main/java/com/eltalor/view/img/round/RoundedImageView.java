/*
 * Image view clipped to a rounded rectangle: a ViewOutlineProvider supplies the shape and
 * setClipToOutline makes drawing follow it, with the 10 dp radius converted to pixels once at
 * construction.
 */
package com.eltalor.view.img.round;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片（圆角 10dp，按轮廓裁剪）
 */
public class RoundedImageView extends AppCompatImageView {

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline uses the view's current size each time it is requested, so the
                // corners follow resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
