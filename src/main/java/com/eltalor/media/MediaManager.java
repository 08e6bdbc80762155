/*
 * Wraps one lazily created MediaPlayer behind a process-wide singleton. playSound reuses the
 * player by resetting it, loads the URL asynchronously and leaves starting to the caller's
 * prepared listener. isPause links pause and resume, so resume only restarts a player that this
 * class paused. release frees the player, and the next playSound builds a new one.
 */
package com.eltalor.media;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.VolumeShaper;
import android.os.Build;
import android.os.PowerManager;

import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;

import java.io.IOException;

public class MediaManager {
    VolumeShaper volumeShaper;
    VolumeShaper.Configuration config;
    private static final String TAG = MediaManager.class.getSimpleName();
    public static MediaManager mediaManager;
    private MediaPlayer mPlayer;
    private boolean isPause;


    /**
     * Locks on the class on every call and creates the instance on first use.
     */
    public static MediaManager getInstance() {
        synchronized (MediaManager.class) {
            if (mediaManager == null) {
                synchronized (MediaManager.class) {
                    if (mediaManager == null) {
                        mediaManager = new MediaManager();
                    }
                }
            }
            return mediaManager;
        }
    }

    public void release() {
        closeMediaPlay();
    }

    public void closeMediaPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Returns false when no player exists, so callers can ask before anything has been played.
     */
    public boolean getPlayStatus() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void playSound(String url, MediaPlayer.OnCompletionListener onCompletionListener) {
        playSound(url, null, onCompletionListener);
    }

    public void playSound(String url, MediaPlayer.OnPreparedListener onPreparedListener, MediaPlayer.OnCompletionListener onCompletionListener) {
        playSound(url, onPreparedListener, onCompletionListener, null);
    }

    public void playSound(String url, MediaPlayer.OnPreparedListener onPreparedListener, MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        // A fresh player gets the error listener and wake mode once. An existing one is reset to
        // idle, the only state in which setDataSource is accepted.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LoggerEx.eLogText(TAG, "setOnErrorListener");
                    mPlayer.reset();
                    // Returning false makes MediaPlayer call the completion listener as well.
                    return false;
                }
            });
            // Setting the wake mode needs the WAKE_LOCK permission.
            mPlayer.setWakeMode($.sAppContext, PowerManager.PARTIAL_WAKE_LOCK);//允许cpu保持开机状态
        } else mPlayer.reset();
        // Cleared so that resume cannot start the new track before it is prepared.
        isPause = false;
        try {
            mPlayer.setOnPreparedListener(onPreparedListener);
            mPlayer.setOnCompletionListener(onCompletionListener);
            mPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
            mPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build());
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setDataSource(url);
            // Returns at once; the prepared listener fires when loading ends.
            mPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            LoggerEx.eLogText(e.getMessage());
        } catch (SecurityException e) {
            e.printStackTrace();
            LoggerEx.eLogText(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            LoggerEx.eLogText(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            LoggerEx.eLogText(e.getMessage());
        }
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPause = true;
        }
    }

    public void resume() {
        // Acts only after a pause through this class. Calling it twice starts the player once.
        if (mPlayer != null && isPause) {
            mPlayer.start();
            isPause = false;
        }
    }

    //拉播放位置
    public void seekToLong(int progress) {
        if (mPlayer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Position is in milliseconds. From O on, the seek lands on the sync frame at or
            // before that position.
            mPlayer.seekTo(progress, MediaPlayer.SEEK_PREVIOUS_SYNC);
        } else
            mPlayer.seekTo(progress);
    }

    //获取音频时长
    public int getDurTime() {
        // Needs an existing player. MediaPlayer returns the duration in milliseconds, or -1 when
        // it is unknown, such as for a live stream.
        return mPlayer.getDuration();
    }

    //获取播放的当前位置
    public int getCurTime() {
        return mPlayer.getCurrentPosition();
    }

    //音量渐进放大
    public void initVolumeShaperConfig() {
        // Fades linearly from silence to full volume over 3000 ms. createVolumeShaper needs O or
        // later and an existing player.
        config = new VolumeShaper.Configuration.Builder()
                .setDuration(3000)
                .setCurve(new float[]{0.f, 1.f}, new float[]{0.f, 1.f})
                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                .build();
        volumeShaper = mPlayer.createVolumeShaper(config);
    }
}
