/*
 * Push-to-talk button driven by onTouchEvent: ACTION_DOWN starts a MediaRecorder writing AAC into
 * an MPEG-4 cache file, ACTION_MOVE toggles a cancel state, and ACTION_UP or ACTION_CANCEL calls
 * finish. finish stops and releases the recorder, deletes the file when cancelled, failed or
 * shorter than 1000 ms, and otherwise passes the seconds and path to the listener. A non-null
 * recorder marks a recording in progress, and hasPermission must be set true first.
 */
package com.smart.core.record.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.smart.core.tools.ToastHelper;

import java.io.File;

/**
 * 按住录音: 按下开始用 MediaRecorder 录, 松开结束并回调时长和文件; 上滑松开取消; 不足 1 秒不算.
 */
public class AudioRecordButton extends AppCompatButton {

    private static final long MIN_MILLIS = 1000;
    private static final int MAX_MILLIS = 60 * 1000;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean hasPermission = false;
    private boolean cancel = false;
    private AudioFinishRecorderListener listener;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setHasRecordPromission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!hasPermission) {
                    ToastHelper.showToastShort("请授权,否则无法录音");
                    return true;
                }
                start();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (recorder != null) {
                    // Y is relative to the button's top, so with a 100 px tall button the cancel
                    // state begins once the finger is above y = -100.
                    boolean out = event.getY() < -getHeight();
                    // Only a change of state updates the label, so the text is not reset on every
                    // move event.
                    if (out != cancel) {
                        cancel = out;
                        setText(cancel ? "松开手指 取消发送" : "松开 结束");
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A system ACTION_CANCEL always discards the recording, like a release made while
                // in the cancel state.
                finish(event.getActionMasked() == MotionEvent.ACTION_CANCEL || cancel);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void start() {
        // Falls back to the internal cache when there is no external cache dir; the timestamp in
        // the name gives each recording its own file.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        file = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        cancel = false;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setMaxDuration(MAX_MILLIS);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            setText("松开 结束");
        } catch (Exception e) {
            // On any failure the partly set-up recorder is released and the file deleted, leaving
            // recorder null so later move and up events are ignored.
            releaseRecorder();
            file.delete();
            ToastHelper.showToastShort("录音失败");
        }
    }

    private void finish(boolean cancelled) {
        if (recorder == null) {
            return;
        }
        long millis = System.currentTimeMillis() - startTime;
        boolean ok = true;
        try {
            // MediaRecorder.stop throws RuntimeException when no valid data was recorded, such as
            // after a very short press; that counts as a failed recording.
            recorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        releaseRecorder();
        setText("按住 说话");
        if (cancelled || !ok || millis < MIN_MILLIS) {
            file.delete();
            if (!cancelled) {
                ToastHelper.showToastShort("录音时间太短");
            }
            return;
        }
        if (listener != null) {
            // Capped at 60000 ms, the limit given to setMaxDuration; for example 2500 ms gives 2.5
            // seconds.
            listener.onFinished(Math.min(millis, MAX_MILLIS) / 1000f, file.getAbsolutePath());
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching counts as a cancel, so a recording in progress is stopped and its file
        // deleted; with no recording finish returns at once.
        finish(true);
        super.onDetachedFromWindow();
    }

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }
}
