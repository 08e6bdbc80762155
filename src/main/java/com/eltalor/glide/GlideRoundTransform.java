/*
 * Glide transformation that center-crops the image to the target size and redraws it with rounded
 * corners. The radius is the dp value times the screen density. With the top flag, the lower
 * corners are painted back square so that only the top corners stay rounded.
 */
package com.eltalor.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * desc   : 圆角图片展示，顶部是圆角，
 */
public class GlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;

    public static int RADIUS_TOP_TYPE_FLAG = 111;
    /**
     * Static and shared by every instance, so it holds the type given to the most recently
     * constructed transform.
     */
    public static int radius_type = 0;
    private final int radiusType;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        this(context, dp, 0);
    }

    public GlideRoundTransform(Context context, int dp, int type) {
        radius_type = type;
        this.radiusType = type;
        // Example: dp 4 on a density 3 screen gives a 12 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // The output bitmap is taken from the pool when possible, and the code falls back to a new
        // ARGB_8888 bitmap of the same size.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // With the top flag, a plain rectangle is drawn over the full width from radius + 10 down
        // to the bottom, covering both lower rounded corners; with a 12 px radius it starts at y
        // 22.
        if (radiusType == RADIUS_TOP_TYPE_FLAG)
            canvas.drawRect(new RectF(0f, radius + 10f, source.getWidth(), source.getHeight()), paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}
