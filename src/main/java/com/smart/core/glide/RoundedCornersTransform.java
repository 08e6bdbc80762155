/*
 * Inverts CornerTransform's flags so callers name the corners to round rather than those to keep
 * square.
 */
package com.smart.core.glide;

import android.content.Context;

import com.smart.core.creditshop.CornerTransform;

/**
 * 指定哪几个角做圆角的图片变换; 裁剪由 CornerTransform 完成.
 */
public class RoundedCornersTransform extends CornerTransform {

    public RoundedCornersTransform(Context context, float radius) {
        super(context, radius);
    }

    /** 参数为 true 的角做圆角. */
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        // Example: setNeedCorner(true, true, false, false) rounds only the top two corners.
        setExceptCorner(!leftTop, !rightTop, !leftBottom, !rightBottom);
    }
}
