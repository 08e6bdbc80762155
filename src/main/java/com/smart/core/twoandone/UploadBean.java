/*
 * Holds one file queued for upload: its local path and an int type, both set once and read back
 * through getters.
 */
package com.smart.core.twoandone;

/**
 * 待上传的一个文件：本地路径和类型（0 图片，1 视频）
 */
public class UploadBean {
    private String url;
    private int filetype;

    public UploadBean(String url, int filetype) {
        this.url = url;
        this.filetype = filetype;
    }

    public String getUrl() {
        return url;
    }

    public int getFiletype() {
        return filetype;
    }
}
