/*
 * Callback that receives an image loaded away from the main thread, either as a Bitmap or as a
 * Drawable.
 */
package com.eltalor.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * desc   : 异步线程使用Glide
 */
public interface BitmapBodyInterFace {

    void glideBitmapRes(Bitmap bmp);

    void glideDrawableRes(Drawable bmp);

}
