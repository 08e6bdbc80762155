/*
 * Player with a cover helper: loadCoverImage builds a center-cropped ImageView and hands it, with
 * url and res, to LibGlideTool.loadImage. It then installs the view through setThumbImageView,
 * replacing any earlier cover.
 */
package com.eltalor.video.ijkGSY.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eltalor.glide.LibGlideTool;
import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 带封面图的列表播放器
 */
public class VideoGSYAnchor extends StandardGSYVideoPlayer {

    public VideoGSYAnchor(Context context) {
        super(context);
    }

    public VideoGSYAnchor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadCoverImage(String url, int res) {
        ImageView cover = new ImageView(getContext());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LibGlideTool.loadImage(getContext(), url, cover, res);
        setThumbImageView(cover);
    }
}
