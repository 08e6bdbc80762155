/*
 * Tracks a single current StandardGSYVideoPlayer in one static instance and sends lifecycle events
 * to it. setListener releases a different previous player before storing the new one.
 * removeListener clears only when the given player is the current one. The static helpers pause,
 * resume, leave fullscreen or release whichever player is current, and do nothing when there is
 * none.
 */
package com.eltalor.video.gsyvideoplayer;

import android.content.Context;

import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 全局只保留一个正在使用的播放器：新的播放器开始播放时释放前一个
 */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * 当前播放器，没有时为 null
     */
    public StandardGSYVideoPlayer listener() {
        return current;
    }

    public void setListener(StandardGSYVideoPlayer player) {
        // Passing the current player again keeps it and does not release it.
        if (current != null && current != player) {
            StandardGSYVideoPlayer old = current;
            // current is cleared before release so any call back into this manager during release
            // sees no current player.
            current = null;
            old.release();
        }
        current = player;
    }

    public void removeListener(StandardGSYVideoPlayer player) {
        // Compares references, so a player that was already replaced cannot clear its successor.
        if (current == player) {
            current = null;
        }
    }

    public static void releaseAllVideos() {
        // Reads and clears the field before releasing, so a call back during release finds nothing
        // to release twice.
        StandardGSYVideoPlayer player = INSTANCE.current;
        INSTANCE.current = null;
        if (player != null) {
            player.release();
        }
    }

    /**
     * 当前播放器处于全屏时退出全屏并返回 true
     */
    public static boolean backFromWindowFull(Context context) {
        StandardGSYVideoPlayer player = INSTANCE.current;
        // Returns false when no player is current or it is not fullscreen, so the caller can
        // handle back itself.
        if (player != null && player.isIfCurrentIsFullscreen()) {
            player.backFromWindowFull();
            return true;
        }
        return false;
    }

    public static void onPause() {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoPause();
        }
    }

    public static void onResume(boolean seek) {
        if (INSTANCE.current != null) {
            INSTANCE.current.onVideoResume(seek);
        }
    }
}
