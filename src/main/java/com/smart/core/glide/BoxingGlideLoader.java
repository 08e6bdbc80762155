/*
 * Loads a local file by absolute path into the picker's thumbnail view with Glide, resized to the
 * given width and height and center-cropped.
 */
package com.smart.core.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.photo.boxing.loader.IBoxingMediaLoader;

import java.io.File;

/**
 * 选图页缩略图用 Glide 加载本地文件.
 */
public class BoxingGlideLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        Glide.with(img.getContext()).load(new File(absPath)).override(width, height).centerCrop().into(img);
    }
}
