/*
 * Static helpers that load images into ImageViews with Glide as plain, grayscale, blurred,
 * circle-cropped or rounded images. Other helpers fetch a Bitmap or Drawable into a target, or by
 * blocking on a future. Overloads without a Context use $.sAppContext and pass through to the
 * Context versions, and overloads without a radius use 5. libM, on the shared instance, first
 * checks that a URL loads and only then shows it with rounded corners, falling back to an error
 * resource.
 */
package com.eltalor.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltalor.tools.$;
import com.eltalor.tools.EmptyTool;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * 图片加载框架使用
 */
public class LibGlideTool {
    // 加载本地资源图片
    public static void loadImage(Context context, int id, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions();
        Glide.with(context).load(id).apply(requestOptions).into(imageView);
    }

    //加载网络图片 及占位图
    public static void loadImage(Context context, String url, ImageView imageView, int resId) {
        RequestOptions requestOptions = new RequestOptions().placeholder(resId);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 加载黑白图
     */
    public static void chan(Context context, String s, ImageView img) {
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new GrayscaleTransformation());
        Glide.with(context).load(s).apply(requestOptions).into(img);
    }

    /**
     * 加载图片模糊
     */
    public static void jj(Context context, String s, ImageView img) {
        // Blur radius 25 is wrapped in a one-element MultiTransformation, so the result is the
        // same as applying the blur alone.
        MultiTransformation multi = new MultiTransformation(new BlurTransformation(25));
        RequestOptions requestOptions = RequestOptions.bitmapTransform(multi);
        Glide.with(context).load(s).apply(requestOptions).into(img);
    }


    /**
     * 加载圆形图片
     */
    public static void loadCircle(String url, ImageView imageView, int resId) {
        loadCircle($.sAppContext, url, imageView, resId);
    }

    // 加载圆形图
    public static void loadCircle(int id, ImageView imageView) {
        loadCircle($.sAppContext, id, imageView);
    }

    // 加载圆形图
    public static void loadCircle(Context context, String url, ImageView imageView, int resId) {
        // circleCrop cuts a centered circle whose diameter is the shorter side; the placeholder is
        // not cropped, because Glide transforms only the loaded image.
        RequestOptions requestOptions = new RequestOptions().placeholder(resId).circleCrop();
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    // 加载圆形图
    public static void loadCircle(Context context, int id, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions().circleCrop();
        Glide.with(context).load(id).apply(requestOptions).into(imageView);
    }

    public static void loadMulti(String url, ImageView imageView, int resId,int dp) {
        loadMulti($.sAppContext, url, imageView, resId, dp);
    }

    public static void loadMulti(ImageView imageView, int id, int dp) {
        loadMulti($.sAppContext, id, imageView, dp);
    }

    public static void loadMulti(Context context, String url, ImageView img, int resId) {
        // Defaults the corner radius to 5; RoundedCorners takes pixels, so this value is not
        // scaled by density.
        loadMulti(context, url, img, resId, 5);
    }

    // 加载圆角图
    public static void loadMulti(Context context, int id, ImageView img) {
        loadMulti(context, id, img, 5);
    }

    public static void loadMulti(Context context, String s, ImageView img) {
        // This variant uses a fixed 10 px radius and no placeholder, unlike the four-argument
        // String overload, which uses 5.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCorners(10));
        RequestOptions requestOptions = RequestOptions.bitmapTransform(multi);
        Glide.with(context).load(s).apply(requestOptions).into(img);
    }

    // 加载圆角图
    public static void loadMulti(Context context, int id, ImageView img, int dp) {
        // CenterCrop runs first so the corners are rounded on the image already cropped to the
        // view size; in the other order the crop would cut the rounded corners off.
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCorners(dp));
        RequestOptions requestOptions = RequestOptions.bitmapTransform(multi);
        Glide.with(context).load(id).apply(requestOptions).into(img);
    }

    public static void loadMulti(Context context, String s, ImageView img, int resId, int dp) {
        MultiTransformation multi = new MultiTransformation(new CenterCrop(), new RoundedCorners(dp));
        RequestOptions requestOptions = RequestOptions.bitmapTransform(multi).placeholder(resId);
        Glide.with(context).load(s).apply(requestOptions).into(img);
    }


    public static void loadMultiTop(String url, ImageView img, int dp, int resId) {
        // The same resource serves as both placeholder and error image; the dp value is scaled by
        // density inside GlideRoundTransform, unlike the radius in loadMulti.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(resId)
                .error(resId)
                .transform(new GlideRoundTransform($.sAppContext, dp,GlideRoundTransform.RADIUS_TOP_TYPE_FLAG));
        // Uses the application context, so the request follows the lifetime of the app rather than
        // that of the view's screen.
        Glide.with($.sAppContext)
                .load(url)
                .apply(options)
                .into(img);
    }

    // 加载顶部圆角图
    public static void loadMultiTop(ImageView img, int dp, int id) {
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform($.sAppContext, dp,GlideRoundTransform.RADIUS_TOP_TYPE_FLAG));
        Glide.with($.sAppContext)
                .load(id)
                .apply(options)
                .into(img);
    }


    /**
     * 获取当前网络图的Drawable
     */
    public static void getDrawableGlide(Context context, String url, CustomTarget<Drawable> target) {
        // The call returns at once, and the target receives the result after the asynchronous
        // load.
        Glide.with(context)
                .load(url)
                .into(target);
    }

    // asBitmap
    public static void getBitmapGlide(Context context, String url, CustomTarget<Bitmap> target) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(target);
    }

    public static Drawable getDrawableGlide(Context context, String url) {
        // submit loads at the original size, and get blocks the calling thread until the load
        // ends, so this suits a background thread such as GetBitmapToGlide's task; failure or
        // interruption prints the stack trace and yields null.
        FutureTarget<Drawable> b = Glide.with(context).load(url).submit();
        try {
            return b.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap getBitmapGlide(Context context, String url) {
        // Same as getDrawableGlide but decodes to a Bitmap, and it also returns null on failure.
        FutureTarget<Bitmap> b = Glide.with(context)
                .asBitmap()//图片
                .load(url)
                .submit();
        try {
            return b.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static LibGlideTool libGlideTool;

    /**
     * Creates the shared instance on the first call; the inner null check stops a thread that
     * waited on the lock from creating a second one.
     */
    public static LibGlideTool getInstance() {
        if (libGlideTool == null) {
            synchronized (LibGlideTool.class) {
                if (libGlideTool == null)
                    libGlideTool = new LibGlideTool();
            }
        }
        return libGlideTool;
    }

    public LibGlideTool() {
    }

    @IntDef({MODE_CIRCLE, MODE_MULTI, MODE_NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    /**
     * 圆形
     */
    public static final int MODE_CIRCLE = 1;
    /**
     * 圆角
     */
    public static final int MODE_MULTI = 2;
    /**
     * 普通类型
     */
    public static final int MODE_NORMAL = 3;

    /**
     * Stores the mode on this instance and returns it for chaining.
     */
    public LibGlideTool setMode(@Mode int mode) {
        mMode = mode;

        return this;
    }

    @Mode
    private int mMode = MODE_NORMAL;

    public void libM(String url, ImageView imageView, int errorRes) {
        // An empty URL skips the network and shows errorRes with 5 px rounded corners.
        if (EmptyTool.isEmpty(url)) {
            loadMulti($.sAppContext, errorRes, imageView);
            return;
        }
        // Bound to the main looper, so the second load, started from the message, runs on the main
        // thread whichever thread delivered the callback.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Message 1 means the probe load succeeded and reloads the URL with 10 px corners;
                // message 2 means it failed and shows errorRes with 5 px corners.
                switch (msg.what) {
                    case 1:
                        loadMulti($.sAppContext, url, imageView);
                        break;

                    case 2:
                        loadMulti($.sAppContext, errorRes, imageView);
                        break;
                }
            }
        };
        // Probe load: the decoded bitmap is discarded, and only success or failure is passed on as
        // a message.
        Glide.with($.sAppContext)
                .asBitmap()//图片
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        handler.sendEmptyMessage(2);
                    }
                });
    }

}
