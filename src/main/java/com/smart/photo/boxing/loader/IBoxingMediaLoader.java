/*
 * Single callback that BoxingMediaLoader forwards to when one is set, receiving the target view,
 * the file path and the pixel size.
 */
package com.smart.photo.boxing.loader;

import android.widget.ImageView;

/**
 * 选择器列表里缩略图的加载方式，由应用在启动时设置（BoxingMediaLoader.getInstance().init）
 */
public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);
}
