package com.smart.core.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * 启动页轮播图用 Glide 显示.
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * Forces center-crop on the view, then passes the path object unchanged to Glide, so any
     * source type Glide's load accepts works here.
     */
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(path).into(imageView);
    }
}
