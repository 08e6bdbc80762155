/*
 * Wraps Glide for image loading, offering a shared fluent instance (with, then load, then into)
 * and static helpers that apply grayscale, rounded corners and placeholders. The with overloads
 * lazily create one static instance with double-checked locking and then overwrite its context on
 * every call, so context and path_image are shared by all callers and into() uses whatever the
 * most recent with and load calls set. The loadImage helpers read the display mode from
 * preferences and render in grayscale when it equals 1. The rounded helpers use the generated
 * GlideApp API, cache all variants on disk and round corners with GlideRoundTransform.
 */
package com.smart.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltalor.glide.GlideRoundTransform;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.smart.GlideApp;
import com.smart.core.tools.PreferencesHelper;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class GlideAppTool {
    public static GlideAppTool glideAppTool;
    public Context context;
    public String path_image;

    public static GlideAppTool with(Context context) {
        if (glideAppTool == null) {
            synchronized (GlideAppTool.class) {
                if (glideAppTool == null) {
                    glideAppTool = new GlideAppTool();
                }
            }
        }
        // Stores the application context rather than the caller's, so the shared instance keeps no
        // reference to a short-lived component.
        glideAppTool.setContext(context.getApplicationContext());
        return glideAppTool;
    }

    public static GlideAppTool with(Fragment fragment) {
        if (glideAppTool == null) {
            synchronized (GlideAppTool.class) {
                if (glideAppTool == null) {
                    glideAppTool = new GlideAppTool();
                }
            }
        }
        // Unlike the other overloads, this one stores the fragment's own context, not the
        // application context.
        glideAppTool.setContext(fragment.getContext());
        return glideAppTool;
    }

    public static GlideAppTool with(Activity activity) {
        if (glideAppTool == null) {
            synchronized (GlideAppTool.class) {
                if (glideAppTool == null) {
                    glideAppTool = new GlideAppTool();
                }
            }
        }
        glideAppTool.setContext(activity.getApplicationContext());
        return glideAppTool;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public GlideAppTool load(String path_image) {
        this.path_image = path_image;
        // Returns the static instance, which is the same object as this, so the chain continues on
        // the shared state.
        return glideAppTool;
    }

    public void into(ImageView imageView) {
        // Uses whichever context and path were last stored, so interleaved with/load calls from
        // different callers can mix their values.
        Glide.with(context).load(path_image).into(imageView);
    }

    public static void loadImage(Context context, int img, ImageView imageView) {
        LoggerEx.eLogText("------------------------loadImage" + PreferencesHelper.getInstance().getShowMode());
        // Mode 1 adds a grayscale bitmap transform; any other value loads the resource unchanged.
        if (PreferencesHelper.getInstance().getShowMode() == 1) {
            Glide.with(context).load(img).apply(RequestOptions.bitmapTransform(new GrayscaleTransformation())).into(imageView);
        } else {
            Glide.with(context).load(img).into(imageView);
        }
    }

    public static void loadImage(Context context, String img, ImageView imageView) {
        if (PreferencesHelper.getInstance().getShowMode() == 1) {
            LoggerEx.eLogText("一键变灰");
            Glide.with(context).load(img).apply(RequestOptions.bitmapTransform(new GrayscaleTransformation())).into(imageView);
        } else {
            Glide.with(context).load(img).into(imageView);
        }
    }

    /**
     * Default corner radius used by the overloads that take no radius argument.
     */
    public static final int ROUND_VALUE = 5;

    public static void loadDefaultImg(int resId, int radius, ImageView imageview) {
        // A MultiTransformation with a single RoundedCorners entry; the radius is given in pixels.
        MultiTransformation multi = new MultiTransformation<Bitmap>(new RoundedCorners(radius));
        RequestOptions options = RequestOptions.bitmapTransform(multi);
        // Loads through the global $.sAppContext, so this helper needs no caller context.
        Glide.with($.sAppContext).load(resId).apply(options).into(imageview);
    }

    public static void loadImageRoundCInside(Context context, ImageView imageView, String URL) {
        loadImageRoundCInside(context, ROUND_VALUE, imageView, URL);
    }

    public static void loadImageRoundCInside(Context context, int radius, ImageView imageView, String URL) {
        GlideApp.with(context).load(URL).centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, radius))
                .into(imageView);
    }

    /**
     * Same as the previous overload, plus the default_img resource shown while the URL loads.
     */
    public static void loadImageRoundCInside(Context context, int radius, ImageView imageView, String URL, int default_img) {
        GlideApp.with(context).load(URL).centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, radius))
                .placeholder(default_img)
                .into(imageView);


    }

    public static void loadImageRoundCCrop(Context context, ImageView imageView, String URL) {
        loadImageRoundCCrop(context, ROUND_VALUE, imageView, URL);
    }

    /**
     * Crops to fill the view instead of fitting inside it; otherwise the same as the centerInside
     * variant.
     */
    public static void loadImageRoundCCrop(Context context, int radius, ImageView imageView, String URL) {
        GlideApp.with(context).load(URL)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context, radius))
                .into(imageView);


    }

    public static void loadImageRoundCCrop(Context context, int radius, ImageView imageView, String URL, int default_img) {
        GlideApp.with(context).load(URL)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(default_img)
                .transform(new GlideRoundTransform(context, radius))
                .into(imageView);

    }
}
