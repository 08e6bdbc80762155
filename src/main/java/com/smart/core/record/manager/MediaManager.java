/*
 * Plays one file at a time through a single static MediaPlayer: playSound releases any previous
 * player, then prepares and starts a new one synchronously. Errors during setup or playback
 * release the player and null the field, so release can be called any number of times.
 */
package com.smart.core.record.manager;

import android.media.MediaPlayer;

/**
 * 播放录好的语音 (同一时间只放一段).
 */
public class MediaManager {

    private static MediaPlayer mediaPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            release();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
