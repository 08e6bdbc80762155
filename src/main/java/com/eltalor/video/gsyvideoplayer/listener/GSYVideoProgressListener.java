/*
 * Gets progress pushed by the player about every 500 ms while it plays, and once on prepare.
 */
package com.eltalor.video.gsyvideoplayer.listener;

/**
 * 播放进度：progress 为百分比，secProgress 为缓冲百分比，时间单位毫秒
 */
public interface GSYVideoProgressListener {
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
