/*
 * Loads one image from url_img on an AsyncTask and passes it to the registered callback. Callers
 * set the callback, URL and type through the chained setters and then call startGlideBitmap. The
 * task fetches the image synchronously through LibGlideTool in the background and delivers it in
 * onPostExecute. The loaded image is kept in the outer bmp or drawable field, which stays set
 * between runs. closeRes cancels a running task and drops the callback, so no result is delivered.
 */
package com.eltalor.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;

/**
 * desc   : 异步线程使用Glide
 */
public class GetBitmapToGlide {

    public BitmapBodyInterFace bitmapRes;

    public GetBitmapToGlide setBitmapRes(BitmapBodyInterFace bitmapRes) {
        this.bitmapRes = bitmapRes;
        return this;
    }

    /**
     * An empty string makes startGlideBitmap log and return without loading.
     */
    public String url_img = "";

    public GetBitmapToGlide setUrl_img(String url_img) {
        this.url_img = url_img;
        return this;
    }

    //bitmap   drawable
    public String img_type = "bitmap";

    public GetBitmapToGlide setImg_type(String img_type) {
        this.img_type = img_type;
        return this;
    }

    public GetBitmapToGlide() {
    }

    public static GetBitmapToGlide getBitmapObj;

    public static GetBitmapToGlide getInstance() {
        if (getBitmapObj == null) {
            synchronized (GetBitmapToGlide.class) {
                if (getBitmapObj == null)
                    getBitmapObj = new GetBitmapToGlide();
            }
        }
        return getBitmapObj;
    }


    public BitmapAsyncTask bitmapTask;

    public Bitmap bmp = null;
    public Drawable drawable = null;

    public void startGlideBitmap() {
        if (TextUtils.isEmpty(url_img)) {
            LoggerEx.eLogText("url_img=null");
            return;
        }
        // While a task is running, a second call is ignored even if the URL or the type has
        // changed since.
        if (bitmapTask != null && bitmapTask.getStatus() == AsyncTask.Status.RUNNING)
            return;

        bitmapTask = new BitmapAsyncTask();
        bitmapTask.execute(url_img);
    }

    public void closeRes() {
        if (bitmapTask != null && bitmapTask.getStatus() == AsyncTask.Status.RUNNING) {
            // cancel(true) interrupts the worker, and an interrupted blocking fetch returns null;
            // AsyncTask does not call onPostExecute for a cancelled task.
            bitmapTask.cancel(true);
        }
        bitmapRes = null;
    }

    public class BitmapAsyncTask extends AsyncTask<String, Object, String> {

        /**
         * The type is captured when the task is created, so calling setImg_type after start does
         * not affect this run; any value not starting with "bitmap" loads a Drawable.
         */
        private final String type = img_type;

        @Override
        protected String doInBackground(String... strings) {

            if (isCancelled()) return null;

            if (type.startsWith("bitmap")) {
                bmp = LibGlideTool.getBitmapGlide($.sAppContext, strings[0]);
            } else {
                drawable = LibGlideTool.getDrawableGlide($.sAppContext, strings[0]);
            }

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (bitmapRes != null) {
                if (type.startsWith("bitmap"))
                    bitmapRes.glideBitmapRes(bmp);
                else
                    bitmapRes.glideDrawableRes(drawable);
            }
        }
    }
}
