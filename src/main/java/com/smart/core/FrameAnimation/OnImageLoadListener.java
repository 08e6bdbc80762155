/*
 * Gets each decoded frame from FrameAnimation, and onFinish after a non-looping run's last frame.
 */
package com.smart.core.FrameAnimation;

import android.graphics.drawable.BitmapDrawable;

/**
 * 帧动画回调：每帧图片就绪，以及动画结束
 */
public interface OnImageLoadListener {
    void onImageLoad(BitmapDrawable bd);

    void onFinish();
}
