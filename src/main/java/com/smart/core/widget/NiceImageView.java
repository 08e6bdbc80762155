/*
 * An AppCompatImageView for list cover images that only passes both constructors to the parent and
 * adds no behaviour.
 */
package com.smart.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 列表封面图.
 */
public class NiceImageView extends AppCompatImageView {

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
