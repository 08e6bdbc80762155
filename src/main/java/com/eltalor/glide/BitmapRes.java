/*
 * Do-nothing implementation of the image callback; both methods ignore the result they are given.
 */
package com.eltalor.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class BitmapRes implements BitmapBodyInterFace {
    @Override
    public void glideBitmapRes(Bitmap bmp) {
    }

    @Override
    public void glideDrawableRes(Drawable bmp) {

    }
}
