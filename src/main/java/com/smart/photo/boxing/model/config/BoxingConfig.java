/*
 * Serializable picker settings passed to the picker in an Intent extra. The setters return this so
 * calls can be chained, and the getters derive picker behavior from the mode.
 */
package com.smart.photo.boxing.model.config;

import java.io.Serializable;

/**
 * 选择器配置：选择图片（单张/多张）或视频
 */
public class BoxingConfig implements Serializable {

    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    public static final int DEFAULT_MAX_COUNT = 9;

    private final Mode mode;
    private int cameraRes;
    private boolean needGif;
    private int maxCount = DEFAULT_MAX_COUNT;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    /**
     * 相机入口图标；相机属于设备，这里只记录
     */
    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        return this;
    }

    public BoxingConfig needGif() {
        this.needGif = true;
        return this;
    }

    public BoxingConfig withMaxCount(int count) {
        // Zero or negative counts are ignored and the previous value is kept; withMaxCount(0)
        // leaves the default 9.
        if (count > 0) {
            this.maxCount = count;
        }
        return this;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isNeedGif() {
        return needGif;
    }

    public boolean isMultiImage() {
        return mode == Mode.MULTI_IMG;
    }

    public boolean isVideo() {
        return mode == Mode.VIDEO;
    }

    public int getMaxCount() {
        // Single-image and video modes always report 1, whatever maxCount holds.
        return mode == Mode.MULTI_IMG ? maxCount : 1;
    }
}
