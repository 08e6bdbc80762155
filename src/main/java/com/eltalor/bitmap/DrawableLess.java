/*
 * Loads drawables and bitmaps from resources and tints drawables. Every $tint overload turns its
 * color into a ColorStateList and ends in the three-argument version. That version wraps the
 * drawable with DrawableCompat and tints the wrapper, so callers must use the drawable it returns.
 */
package com.eltalor.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;

import com.eltalor.tools.$;

public final class DrawableLess {

    public static Drawable getResourceDrawable(Activity activity, int resId) {
        Drawable drawable;
        // From Lollipop the overload that takes a theme is used, with a null theme; older versions
        // only have the one-argument getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = activity.getResources().getDrawable(resId, null);
        } else {
            drawable = activity.getResources().getDrawable(resId);
        }
        return drawable;
    }

    public static Drawable getResourceDrawable(int resId) {
        return $.sAppContext.getResources().getDrawable(resId, null);
    }

    public static Bitmap $drawable(Context context, int resourceID) {
        Resources resources = context.getResources();
        // Returns a decoded Bitmap, not a Drawable; BitmapFactory gives null when the resource
        // cannot be decoded as an image.
        return BitmapFactory.decodeResource(resources, resourceID);
    }

    public static Drawable $tint(Activity activity, int drawableId, int color) {
        // ColorStateList.valueOf gives a list holding the one color for every state.
        return $tint(getResourceDrawable(activity, drawableId), ColorStateList.valueOf(color));
    }

    public static Drawable $tint(Drawable drawable, int color) {
        return $tint(drawable, ColorStateList.valueOf(color));
    }

    public static Drawable $tint(Drawable drawable, int color, PorterDuff.Mode tintMode) {
        return $tint(drawable, ColorStateList.valueOf(color), tintMode);
    }

    public static Drawable $tint(Drawable drawable, ColorStateList colors) {
        return $tint(drawable, colors, null);
    }

    public static Drawable $tint(Drawable drawable, ColorStateList colors, PorterDuff.Mode tintMode) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        // With a null mode the drawable keeps whatever tint mode it already has.
        if (tintMode != null) {
            DrawableCompat.setTintMode(wrappedDrawable, tintMode);
        }
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}
