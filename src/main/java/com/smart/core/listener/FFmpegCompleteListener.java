/*
 * Callback base whose three methods do nothing by default, so callers override only the outcomes
 * they need.
 */
package com.smart.core.listener;

/**
 * 视频转码结果回调.
 */
public abstract class FFmpegCompleteListener {

    public void onOk(String path) {
    }

    public void onError(String message) {
    }

    public void onCancel() {
    }
}
