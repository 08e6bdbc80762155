/*
 * Subclass of StandardGSYVideoPlayer with no added behaviour; both constructors forward to the
 * parent, which builds the whole player.
 */
package com.eltalor.video.ijkGSY.video;

import android.content.Context;
import android.util.AttributeSet;

import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 小视频列表里的播放器
 */
public class VideoGSYShort extends StandardGSYVideoPlayer {

    public VideoGSYShort(Context context) {
        super(context);
    }

    public VideoGSYShort(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
