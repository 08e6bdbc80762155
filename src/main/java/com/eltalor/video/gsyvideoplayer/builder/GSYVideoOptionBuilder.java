/*
 * Collects player options through chained setters, each storing one field and returning the
 * builder, then build applies them to a StandardGSYVideoPlayer. build calls setUp with the URL,
 * title and header map. It sets the thumbnail only when one was given and passes the callbacks,
 * the start and lock flags and both icon resources to setOptions. Setters may be called in any
 * order and more than once; the last value wins. build does not reset the builder, so one builder
 * can configure several players the same way.
 */
package com.eltalor.video.gsyvideoplayer.builder;

import android.view.View;

import com.eltalor.video.gsyvideoplayer.listener.GSYSampleCallBack;
import com.eltalor.video.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.eltalor.video.gsyvideoplayer.listener.LockClickListener;
import com.eltalor.video.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.Map;

/**
 * 播放器配置，build 时应用到播放器。系统播放器不支持的选项（边播边缓存、全屏动画等）只记录不生效
 */
public class GSYVideoOptionBuilder {

    /**
     * Starts as an empty string rather than null, so setUp gets a non-null URL and title even if
     * their setters are never called.
     */
    private String url = "";
    private String videoTitle = "";
    /**
     * Null unless set, and passed to setUp as is.
     */
    private Map<String, String> mapHeadData;
    /**
     * Applied only when non-null, so a player's existing thumbnail stays when none is given.
     */
    private View thumbImageView;
    /**
     * Starts as true and goes to setOptions as the start-after-prepared flag.
     */
    private boolean startAfterPrepared = true;
    private boolean needLockFull;
    /**
     * Resource ids that are 0 when unset; both go to setOptions as given.
     */
    private int enlargeImageRes;
    private int shrinkImageRes;
    /**
     * Callbacks may stay null, and build passes them to setOptions as they are.
     */
    private GSYSampleCallBack videoAllCallBack;
    private GSYVideoProgressListener progressListener;
    private LockClickListener lockClickListener;
    private boolean isTouchWiget = true;
    private boolean isTouchWigetFull = true;
    private boolean rotateViewAuto;
    private boolean lockLand;
    private boolean autoFullWithSize;
    private boolean showFullAnimation;
    private boolean cacheWithPlay;
    private boolean needOrientationUtils = true;
    private boolean showPauseCover;
    private boolean showDragProgressTextOnSeekBar;
    private String playTag = "";
    private int playPosition = -1;

    public GSYVideoOptionBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setMapHeadData(Map<String, String> mapHeadData) {
        this.mapHeadData = mapHeadData;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public GSYVideoOptionBuilder setEnlargeImageRes(int enlargeImageRes) {
        this.enlargeImageRes = enlargeImageRes;
        return this;
    }

    public GSYVideoOptionBuilder setShrinkImageRes(int shrinkImageRes) {
        this.shrinkImageRes = shrinkImageRes;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setGSYVideoProgressListener(GSYVideoProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWigetFull(boolean isTouchWigetFull) {
        this.isTouchWigetFull = isTouchWigetFull;
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setNeedOrientationUtils(boolean needOrientationUtils) {
        this.needOrientationUtils = needOrientationUtils;
        return this;
    }

    public GSYVideoOptionBuilder setShowPauseCover(boolean showPauseCover) {
        this.showPauseCover = showPauseCover;
        return this;
    }

    public GSYVideoOptionBuilder setShowDragProgressTextOnSeekBar(boolean show) {
        this.showDragProgressTextOnSeekBar = show;
        return this;
    }

    public GSYVideoOptionBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public GSYVideoOptionBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public void build(StandardGSYVideoPlayer player) {
        // build changes the given player and needs it non-null; a null player throws
        // NullPointerException here before anything is applied.
        player.setUp(url, videoTitle, mapHeadData);
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        // Argument order must match setOptions' parameters: callback, progress listener, lock
        // listener, start flag, lock flag, enlarge icon, shrink icon.
        player.setOptions(videoAllCallBack, progressListener, lockClickListener, startAfterPrepared, needLockFull,
                enlargeImageRes, shrinkImageRes);
    }
}
