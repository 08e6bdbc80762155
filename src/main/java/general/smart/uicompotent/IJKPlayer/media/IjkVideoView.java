/*
 * Plays one URI in a SurfaceView that it creates and fills itself with, driving an IjkMediaPlayer
 * through a small state machine. currentState tracks what the player has reached, and targetState
 * records what the caller last asked for. Because of that split, start, pause and seekTo calls
 * made before preparation finishes are held and applied in the prepared callback. A player is
 * built only when both a URI and a live surface exist, and whichever arrives last triggers
 * openVideo. Losing the surface detaches the display without releasing the player, and caller
 * listeners are kept in fields and relayed from the player's own callbacks.
 */
package general.smart.uicompotent.IJKPlayer.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频画面：SurfaceView 上用 IjkMediaPlayer 播放，接口与系统 VideoView 相同，回调为 IMediaPlayer 的监听
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * currentState takes any of these values; targetState only takes IDLE, PLAYING, PAUSED,
     * COMPLETED or ERROR.
     */
    private static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2,
            STATE_PLAYING = 3, STATE_PAUSED = 4, STATE_COMPLETED = 5;

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private IMediaPlayer mediaPlayer;
    private Uri uri;
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * Position in ms to apply once the player is prepared; 0 means no seek is pending.
     */
    private long seekWhenPrepared;
    /**
     * Both stay 0 until the player reports a size; isCanFull reads them.
     */
    private int videoWidth;
    private int videoHeight;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IMediaPlayer.OnTimedTextListener onTimedTextListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        // A new URI drops any pending seek; if there is no surface yet, openVideo returns early
        // and surfaceCreated opens the URI later.
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    private void openVideo() {
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // targetState is kept, so a start requested before the surface or URI existed still takes
        // effect when this player prepares.
        release(false);
        final IMediaPlayer mp = new IjkMediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer p) {
                currentState = STATE_PREPARED;
                videoWidth = p.getVideoWidth();
                videoHeight = p.getVideoHeight();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(p);
                }
                // seekTo on the now-prepared player clears seekWhenPrepared again.
                if (seekWhenPrepared != 0) {
                    seekTo((int) seekWhenPrepared);
                }
                // Playback starts only if the caller asked to play; after a pause, or with no
                // request, the prepared player stays stopped.
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        mp.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer p, int width, int height) {
                videoWidth = width;
                videoHeight = height;
            }
        });
        mp.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer p) {
                currentState = STATE_COMPLETED;
                targetState = STATE_COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(p);
                }
            }
        });
        mp.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer p, int what, int extra) {
                currentState = STATE_ERROR;
                targetState = STATE_ERROR;
                // With no caller listener, the error counts as handled.
                return onErrorListener == null || onErrorListener.onError(p, what, extra);
            }
        });
        mp.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer p, int what, int extra) {
                // The info counts as unhandled unless the caller's listener handles it.
                return onInfoListener != null && onInfoListener.onInfo(p, what, extra);
            }
        });
        // These two are passed straight through instead of wrapped, so their setters must also
        // update a live player.
        mp.setOnSeekCompleteListener(onSeekCompleteListener);
        mp.setOnTimedTextListener(onTimedTextListener);
        try {
            // Any failure here moves to ERROR and reports to the caller's listener with what 1 and
            // extra 0.
            mp.setDataSource(getContext(), uri, null);
            mp.setDisplay(surfaceHolder);
            mp.prepareAsync();
            // State becomes PREPARING only after prepareAsync has returned without throwing.
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (onErrorListener != null) {
                onErrorListener.onError(mp, 1, 0);
            }
        }
    }

    /**
     * True in PREPARED, PLAYING, PAUSED and COMPLETED; the player controls below touch the player
     * only in these states.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Recorded even when the player is not yet playable, so the prepared callback starts
        // playback later.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        // Returns -1 until the player is prepared; getCurrentPosition returns 0 in that case.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        // When the player is not playable, the target is stored and applied in onPrepared; suspend
        // uses the same field to resume.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // uri is kept, so a later surfaceCreated opens it again but does not start it, because
        // targetState is now IDLE.
        release(true);
    }

    /**
     * 暂停并释放播放器，画面重建后从原位置继续
     */
    public void suspend() {
        // The position is saved only while playable; the URI and target stay, so the next
        // surfaceCreated reopens, seeks, and starts again if play was requested.
        if (isInPlaybackState()) {
            seekWhenPrepared = mediaPlayer.getCurrentPosition();
        }
        release(false);
    }

    private void release(boolean clearTarget) {
        if (mediaPlayer != null) {
            // The field is nulled so that later calls see no player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
        if (clearTarget) {
            targetState = STATE_IDLE;
        }
    }

    /**
     * 横向视频（或尚未得到尺寸）可以全屏
     */
    public boolean isCanFull() {
        // A 1920x1080 video can go full screen, while 720x1280 and square videos cannot.
        return videoWidth > videoHeight || (videoWidth == 0 && videoHeight == 0);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
        // Also applied to a live player, since openVideo reads the field only when it builds one.
        if (mediaPlayer != null) {
            mediaPlayer.setOnSeekCompleteListener(l);
        }
    }

    public void setOnTimedTextListener(IMediaPlayer.OnTimedTextListener l) {
        onTimedTextListener = l;
        if (mediaPlayer != null) {
            mediaPlayer.setOnTimedTextListener(l);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            // An existing player just gets the new surface; otherwise this is where a URI set
            // before the surface existed gets opened.
            mediaPlayer.setDisplay(holder);
        } else {
            openVideo();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Nulling the holder makes openVideo wait for the next surface; the player itself is kept,
        // without a display.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
