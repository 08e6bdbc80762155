/*
 * Loads one image URL or path off the main thread as a 200 by 200 center-cropped bitmap through
 * Glide. doInBackground blocks on Glide's submit future, then onPostExecute stores the result for
 * getBmp and calls the optional listener. An empty or null argument and any load exception both
 * end as a null result and onFailed.
 */
package com.smart.core.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/**
 * 后台取一张图片的缩略图 (分享用), 结果存在 getBmp(), 有回调时通知成功/失败.
 */
public class getImageCacheAsyncTask extends AsyncTask<String, Void, Bitmap> {

    private static final int SIZE = 200;
    private final Context context;
    private final OnTaskListener listener;
    private Bitmap bmp;

    public getImageCacheAsyncTask(Context context) {
        this(context, null);
    }

    public getImageCacheAsyncTask(Context context, OnTaskListener listener) {
        // Keeps the application context, so the task does not hold an Activity while it runs.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        if (params == null || params.length == 0 || params[0] == null || params[0].length() == 0) {
            return null;
        }
        try {
            return Glide.with(context).asBitmap().load(params[0]).centerCrop().submit(SIZE, SIZE).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        bmp = bitmap;
        if (listener != null) {
            if (bitmap != null) {
                listener.onSuccess(bitmap);
            } else {
                listener.onFailed();
            }
        }
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public interface OnTaskListener {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }
}
