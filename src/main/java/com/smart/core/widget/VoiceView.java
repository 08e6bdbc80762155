/*
 * A horizontal audio bar with a play/pause button, a seek bar and a position/duration label, all
 * built in code. The MediaPlayer is created on the first play after setData and prepared
 * asynchronously; the prepared flag gates every call that needs a ready player. A posted ticker
 * refreshes the bar and label every 500ms while playing. release tears the player down on new
 * data, on error and on detach.
 */
package com.smart.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.smart.core.tools.ToastHelper;

import java.util.Locale;

/**
 * 音频播放条: 播放/暂停按钮, 进度条, 时间; setData 设音频地址, 点播放时才开始缓冲.
 */
public class VoiceView extends LinearLayout {

    private final TextView playButton;
    private final SeekBar seekBar;
    private final TextView timeText;
    private MediaPlayer player;
    private String url;
    /**
     * True only between onPrepared and the next release. Seeking, position reads and resume are
     * ignored while it is false.
     */
    private boolean prepared = false;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Reschedules itself only while playing, so pausing or completion ends the loop, and
            // play posts it again on resume.
            if (player != null && prepared) {
                seekBar.setProgress(player.getCurrentPosition());
                timeText.setText(format(player.getCurrentPosition()) + "/" + format(player.getDuration()));
                if (player.isPlaying()) {
                    postDelayed(this, 500);
                }
            }
        }
    };

    public VoiceView(Context context) {
        this(context, null);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        playButton = new TextView(context);
        playButton.setText("播放");
        playButton.setTextColor(Color.WHITE);
        playButton.setBackgroundColor(Color.parseColor("#E53935"));
        playButton.setPadding(pad * 2, pad, pad * 2, pad);
        addView(playButton);
        seekBar = new SeekBar(context);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeText = new TextView(context);
        timeText.setText("00:00/00:00");
        addView(timeText);

        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isplaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek. The ticker's own setProgress calls also reach this
                // listener, but with fromUser false.
                if (fromUser && player != null && prepared) {
                    player.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setData(String url) {
        // Dropping the old player first means the next play builds a new one for the new url.
        release();
        this.url = url;
        seekBar.setProgress(0);
        timeText.setText("00:00/00:00");
    }

    public boolean isplaying() {
        return player != null && prepared && player.isPlaying();
    }

    public void pause() {
        if (isplaying()) {
            player.pause();
        }
        playButton.setText("播放");
    }

    private void play() {
        if (url == null || url.length() == 0) {
            ToastHelper.showToastShort("音频不存在");
            return;
        }
        // There are three cases: a prepared player resumes, a player still preparing ignores the
        // tap, and with no player a new one is built and prepared asynchronously.
        if (player != null && prepared) {
            player.start();
            playButton.setText("暂停");
            post(ticker);
            return;
        }
        if (player != null) {
            return;
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // The seek bar max is the duration in ms, so progress values are positions in ms
                // that match seekTo and getCurrentPosition.
                seekBar.setMax(mp.getDuration());
                mp.start();
                playButton.setText("暂停");
                post(ticker);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setText("播放");
                seekBar.setProgress(0);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastHelper.showToastShort("音频播放失败");
                // Returning true marks the error as handled, so the completion listener is not
                // called as well.
                release();
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
            // The label shows 缓冲 until onPrepared switches it to 暂停.
            playButton.setText("缓冲");
        } catch (Exception e) {
            ToastHelper.showToastShort("音频播放失败");
            release();
        }
    }

    private void release() {
        // The ticker is removed first so no pending tick runs against a player being torn down.
        removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playButton.setText("播放");
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    private static String format(int ms) {
        // Whole seconds are shown as mm:ss, so 75500ms gives 01:15. Minutes are not wrapped into
        // hours, so 3725000ms gives 62:05.
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
