/*
 * Plays one video URL full screen on black with the platform media controls, and stops playback
 * when the dialog stops. The VideoView is built in onCreate and kept in a field so onStop can
 * reach it.
 */
package com.smart.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 全屏黑底对话框里播放一段视频, 关闭时停止.
 */
public class PlayVideoDialog extends Dialog {

    private final Activity activity;
    private final String url;
    private VideoView videoView;

    public PlayVideoDialog(Activity activity, String url) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(activity);
        // The video fills the width, keeps its own height and is centred vertically by the
        // FrameLayout gravity.
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        MediaController controller = new MediaController(activity);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        // With a null url the player and controls are shown, but nothing is loaded or started.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onStop() {
        // The null check covers a stop that comes before onCreate has built the view.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onStop();
    }
}
