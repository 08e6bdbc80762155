/*
 * Subclass of StandardGSYVideoPlayer that adds no behaviour; both constructors forward to the
 * parent, which builds the whole player UI.
 */
package com.eltalor.video.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 普通样式播放器（点播/直播详情页）
 */
public class NormalGSYVideoPlayer extends StandardGSYVideoPlayer {

    public NormalGSYVideoPlayer(Context context) {
        super(context);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
