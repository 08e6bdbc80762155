/*
 * Base class whose playback callbacks are all empty. StandardGSYVideoPlayer calls them with the
 * current url and title, so a subclass overrides only the events it needs.
 */
package com.eltalor.video.gsyvideoplayer.listener;

/**
 * 播放状态回调，按需重写；objects[0] 为视频标题
 */
public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onAutoComplete(String url, Object... objects) {
    }

    public void onPlayError(String url, Object... objects) {
    }

    public void onEnterFullscreen(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }
}
