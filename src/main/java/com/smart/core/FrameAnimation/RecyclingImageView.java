/*
 * ImageView that adds no behaviour to AppCompatImageView. Its three constructors only forward to
 * the superclass, so it can be built in code, or inflated from XML with attributes and a default
 * style attribute.
 */
package com.smart.core.FrameAnimation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 帧动画使用的 ImageView
 */
public class RecyclingImageView extends AppCompatImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
