/*
 * Glide bitmap transformation that circle-crops each image to the requested output size through
 * Glide's TransformationUtils. equals treats every instance as equal, and hashCode and the disk
 * cache key come from one fixed ID. Because of that, Glide treats any two instances as the same
 * transformation and can reuse cached results.
 */
package com.eltalor.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形图片（头像）
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Used for both hashCode and the disk cache key; changing it makes earlier cached transformed
     * images unreachable.
     */
    private static final String ID = "com.eltalor.glide.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // CHARSET is inherited from Glide's Key interface.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
