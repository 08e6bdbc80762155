/*
 * Plays a single video full screen in a NativePlayerView. getLayoutId also sets the keep-screen-on
 * and full-screen window flags. initViews then reads the path from the send_string extra and
 * starts playback at once. The player callbacks start playback again after completion or
 * preparation. onStop pauses the player and onDestroy releases it.
 */
package com.smart.page.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.smart.core.base.RxBaseActivity;
import com.smart.core.tools.ToastHelper;
import com.smart.heishui.R;

import general.smart.uicompotent.player.NativePlayerView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayVideoActivity extends RxBaseActivity implements IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener, View.OnClickListener {

    @BindView(R.id.test_player)
    NativePlayerView mVideoView;
    @BindView(R.id.smallvideo_close)
    AppCompatImageView smallvideo_close;

    private String mPlayPath = "";

    @Override
    public int getLayoutId() {
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must be called before content is added to the window, so
        // getLayoutId has to run before the layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.content_play_video;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void finishLoadData() {
    }

    @Override
    public void finishLoadMoreData() {
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing send_string extra gives an empty path, but getExtras itself must be non-null,
        // so the activity needs to be launched with extras.
        mPlayPath = getIntent().getExtras().getString("send_string","");
        mVideoView.immediatelyPlay(mPlayPath, false);
        mVideoView.setOnFullScream(false);
        smallvideo_close.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.smallvideo_close:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        // When completion is reported, playback is started again on the same view.
        mVideoView.start();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        hideProgressBar();
        ToastHelper.showToastShort("视频加载失败");
        // Returning false reports the error to the player as not handled.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        hideProgressBar();
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        // The player is released and hidden before super.onDestroy, while the view is still
        // attached.
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView.setVisibility(View.GONE);
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Pausing in onStop halts playback whenever the activity is no longer visible.
        if (mVideoView != null) mVideoView.pause();
        super.onStop();
    }
}
