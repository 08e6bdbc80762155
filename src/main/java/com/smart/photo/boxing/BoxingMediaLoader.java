/*
 * One shared instance that hands thumbnail loading to the loader set through init. Without one, it
 * falls back to Glide, which loads the file at the requested size, center-cropped.
 */
package com.smart.photo.boxing;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smart.photo.boxing.loader.IBoxingMediaLoader;

import java.io.File;

/**
 * 选择器的缩略图加载入口，未设置加载器时直接用 Glide
 */
public class BoxingMediaLoader {

    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();

    /**
     * Null until init is called; a later init replaces the earlier loader.
     */
    private IBoxingMediaLoader loader;

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public void displayThumbnail(ImageView img, String absPath, int width, int height) {
        if (loader != null) {
            loader.displayThumbnail(img, absPath, width, height);
        } else {
            Glide.with(img).load(new File(absPath)).override(width, height).centerCrop().into(img);
        }
    }
}
