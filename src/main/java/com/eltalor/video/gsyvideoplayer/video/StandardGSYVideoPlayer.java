/*
 * Builds a video player view in code: a VideoView at the bottom, with a cover, title bar, start
 * button, lock button and progress bar stacked above it. Playback moves through a small state
 * machine kept in state. setState also toggles the cover, the start icon and the 500 ms progress
 * loop, so every transition should go through it. Callers run setUp, setOptions and
 * startPlayLogic, and forward lifecycle to onVideoPause, onVideoResume and release. Fullscreen
 * re-parents the view into the Activity's content layer and restores the old slot on exit.
 */
package com.eltalor.video.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.eltalor.video.gsyvideoplayer.GSYVideoManager;
import com.eltalor.video.gsyvideoplayer.listener.GSYSampleCallBack;
import com.eltalor.video.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.eltalor.video.gsyvideoplayer.listener.LockClickListener;
import com.eltalor.video.gsyvideoplayer.utils.OrientationUtils;

import java.util.Map;

import general.smart.common.utils.DateUtils;

/**
 * 视频播放器：系统 VideoView 播放，带封面、开始/暂停、标题栏、进度条和全屏（把本控件移到 Activity 内容层）
 */
public class StandardGSYVideoPlayer extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * IDLE is both the initial and the stopped state. COMPLETE and ERROR stay until the start
     * button or startPlayLogic prepares the url again.
     */
    private static final int STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PLAYING = 2, STATE_PAUSE = 3,
            STATE_COMPLETE = 4, STATE_ERROR = 5;

    protected final VideoView videoView;
    protected final FrameLayout thumbLayout;
    protected final TextView startButton;
    protected final LinearLayout topLayout;
    protected final ImageView backButton;
    protected final TextView titleTextView;
    protected final LinearLayout bottomLayout;
    protected final TextView currentTime;
    protected final TextView totalTime;
    protected final SeekBar seekBar;
    protected final TextView fullscreenButton;
    protected final TextView lockButton;

    protected String url = "";
    protected String title = "";
    protected Map<String, String> headers;
    protected GSYSampleCallBack callBack;
    protected GSYVideoProgressListener progressListener;
    protected LockClickListener lockClickListener;
    /**
     * When false, the video is only prepared and onPrepared parks it in PAUSE until the start
     * button is pressed.
     */
    protected boolean startAfterPrepared = true;
    protected boolean needLockFull;
    protected boolean rotateWithSystem = true;
    protected boolean showStartButton = true;
    /**
     * Background drawables for the fullscreen button in normal and in fullscreen mode; a value of
     * 0 keeps the current background.
     */
    protected int enlargeImageRes;
    protected int shrinkImageRes;
    protected int videoWidth;
    protected int videoHeight;

    protected int state = STATE_IDLE;
    /**
     * Set only when onVideoPause paused playback. It keeps onPrepared from auto-playing and tells
     * onVideoResume it may restart; a pause by the user leaves it false.
     */
    private boolean pausedByLifecycle;
    /**
     * Becomes true at the first PLAYING and stays so until startPlayLogic resets it. This keeps
     * the cover up for a video that was prepared paused but never played.
     */
    private boolean hasPlayed;
    /**
     * While true, taps on the player don't toggle the controls and the start button stays hidden.
     */
    private boolean locked;
    private int bufferPercent;

    // 全屏前的位置
    private boolean fullscreen;
    private ViewGroup oldParent;
    private int oldIndex;
    private ViewGroup.LayoutParams oldParams;

    /**
     * Refreshes the progress UI and reposts itself every 500 ms only while still PLAYING, so any
     * other state ends the loop on its next run.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (state == STATE_PLAYING) {
                postDelayed(this, 500);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    /**
     * Children are added in drawing order: the VideoView first, then the cover that hides it until
     * setState reveals it, then the bars and buttons on top.
     */
    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // This view listens for prepare, completion and error, and those three callbacks drive the
        // state machine.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);

        thumbLayout = new FrameLayout(context);
        addView(thumbLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topLayout = new LinearLayout(context);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        topLayout.setBackgroundColor(0x66000000);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        topLayout.addView(backButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        topLayout.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        startButton.setGravity(Gravity.CENTER);
        startButton.setBackgroundColor(0x66000000);
        startButton.setText("▶");
        addView(startButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStart();
            }
        });

        lockButton = new TextView(context);
        lockButton.setTextColor(Color.WHITE);
        lockButton.setBackgroundColor(0x66000000);
        lockButton.setPadding(dp(8), dp(8), dp(8), dp(8));
        lockButton.setText("锁定");
        lockButton.setVisibility(GONE);
        LayoutParams lockLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START);
        lockLp.leftMargin = dp(16);
        addView(lockButton, lockLp);
        lockButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locking hides both bars and the start button, unlocking shows them again, and
                // the listener receives the new lock state.
                locked = !locked;
                lockButton.setText(locked ? "解锁" : "锁定");
                showControls(!locked);
                if (lockClickListener != null) {
                    lockClickListener.onClick(v, locked);
                }
            }
        });

        bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        bottomLayout.setBackgroundColor(0x66000000);
        currentTime = newTimeText(context);
        bottomLayout.addView(currentTime);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        bottomLayout.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        totalTime = newTimeText(context);
        bottomLayout.addView(totalTime);
        fullscreenButton = new TextView(context);
        fullscreenButton.setTextColor(Color.WHITE);
        fullscreenButton.setGravity(Gravity.CENTER);
        fullscreenButton.setPadding(dp(8), 0, dp(8), 0);
        fullscreenButton.setText("全屏");
        bottomLayout.addView(fullscreenButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(40)));
        addView(bottomLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeks only once the length is known and the player is PLAYING or PAUSE. The long
                // cast keeps duration × 100 from overflowing int for videos longer than about
                // 21,474,836 ms. For example, a duration of 90,000 ms at progress 40 seeks to
                // 36,000 ms.
                int duration = videoView.getDuration();
                if (duration > 0 && (state == STATE_PLAYING || state == STATE_PAUSE)) {
                    videoView.seekTo((int) ((long) duration * bar.getProgress() / 100));
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the controls only when both bars are hidden and otherwise hides them, so
                // each tap toggles them.
                if (!locked) {
                    showControls(bottomLayout.getVisibility() != VISIBLE && topLayout.getVisibility() != VISIBLE);
                }
            }
        });
    }

    private TextView newTimeText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setPadding(dp(6), 0, dp(6), 0);
        tv.setText("00:00");
        return tv;
    }

    /**
     * Converts dp to pixels with the display density and drops the fraction; for example, 56 dp at
     * density 2.75 gives 154 px.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void showControls(boolean show) {
        topLayout.setVisibility(show ? VISIBLE : GONE);
        bottomLayout.setVisibility(show ? VISIBLE : GONE);
        updateStartButton(show);
    }

    /**
     * Shows pause bars while PLAYING and a play triangle otherwise. The button is visible only
     * when the controls are shown, setIsShowMStartButton allows it and the player isn't locked.
     */
    private void updateStartButton(boolean controlsShown) {
        startButton.setText(state == STATE_PLAYING ? "❚❚" : "▶");
        startButton.setVisibility(controlsShown && showStartButton && !locked ? VISIBLE : GONE);
    }

    /**
     * Toggles between PLAYING and PAUSE directly. While PREPARING it only asks VideoView to start
     * and forces startAfterPrepared, leaving the move to PLAYING to onPrepared. From IDLE,
     * COMPLETE or ERROR it prepares the url again from the start.
     */
    private void clickStart() {
        if (state == STATE_PLAYING) {
            videoView.pause();
            setState(STATE_PAUSE);
        } else if (state == STATE_PAUSE) {
            videoView.start();
            setState(STATE_PLAYING);
        } else if (state == STATE_PREPARING) {
            startAfterPrepared = true;
            pausedByLifecycle = false;
            videoView.start();
        } else {
            startAfterPrepared = true;
            startPlayLogic();
        }
    }

    /**
     * The cover hides only once the video has played and is PLAYING or PAUSE. For example, with
     * startAfterPrepared false, onPrepared sets PAUSE while hasPlayed is still false, so the cover
     * stays. The loop is cancelled on every call and reposted only for PLAYING, so at most one is
     * queued.
     */
    private void setState(int state) {
        this.state = state;
        if (state == STATE_PLAYING) {
            hasPlayed = true;
        }
        thumbLayout.setVisibility(hasPlayed && (state == STATE_PLAYING || state == STATE_PAUSE) ? GONE : VISIBLE);
        updateStartButton(bottomLayout.getVisibility() == VISIBLE);
        removeCallbacks(progressTask);
        if (state == STATE_PLAYING) {
            post(progressTask);
        }
    }

    /**
     * Percent is position × 100 / duration; for example, 45,000 of 180,000 ms gives 25. A length
     * of 0 or below gives 0 and shows a total of 0, while the listener still gets the raw
     * duration.
     */
    private void updateProgress() {
        long pos = videoView.getCurrentPosition();
        long duration = videoView.getDuration();
        bufferPercent = videoView.getBufferPercentage();
        int percent = duration > 0 ? (int) (pos * 100 / duration) : 0;
        seekBar.setProgress(percent);
        seekBar.setSecondaryProgress(bufferPercent);
        currentTime.setText(DateUtils.generateTime(pos));
        totalTime.setText(DateUtils.generateTime(Math.max(duration, 0)));
        if (progressListener != null) {
            progressListener.onProgress(percent, bufferPercent, pos, duration);
        }
    }

    /************************************ 由 GSYVideoOptionBuilder 设置 ************************************/

    public void setUp(String url, String title, Map<String, String> headers) {
        // A different url stops current playback and returns to IDLE, while the same url keeps
        // playing. Null values become empty strings, and nothing starts until startPlayLogic.
        if (!TextUtils.equals(this.url, url) && state != STATE_IDLE) {
            stopPlayer();
        }
        this.url = url == null ? "" : url;
        this.title = title == null ? "" : title;
        this.headers = headers;
        titleTextView.setText(this.title);
    }

    /**
     * Replaces any previous cover, detaching the view from its current parent first because a view
     * can have only one parent. Passing null just clears the cover.
     */
    public void setThumbImageView(View view) {
        thumbLayout.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            thumbLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Overwrites every option, so passing null clears a listener, then refreshes the fullscreen
     * button.
     */
    public void setOptions(GSYSampleCallBack callBack, GSYVideoProgressListener progressListener,
                           LockClickListener lockClickListener, boolean startAfterPrepared, boolean needLockFull,
                           int enlargeImageRes, int shrinkImageRes) {
        this.callBack = callBack;
        this.progressListener = progressListener;
        this.lockClickListener = lockClickListener;
        this.startAfterPrepared = startAfterPrepared;
        this.needLockFull = needLockFull;
        this.enlargeImageRes = enlargeImageRes;
        this.shrinkImageRes = shrinkImageRes;
        updateFullscreenIcon();
    }

    private void updateFullscreenIcon() {
        int res = fullscreen ? shrinkImageRes : enlargeImageRes;
        fullscreenButton.setText(fullscreen ? "退出全屏" : "全屏");
        // The text always changes, but a res of 0 leaves the background as it was.
        if (res != 0) {
            fullscreenButton.setBackgroundResource(res);
        }
    }

    /************************************ 调用方使用 ************************************/

    public void startPlayLogic() {
        // An empty url does nothing, so setUp has to come first.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GSYVideoManager.instance().setListener(this);
        // Clears the lifecycle and played flags so a restart behaves like a first play. PREPARING
        // is set before setVideoURI so that onPrepared sees it.
        pausedByLifecycle = false;
        hasPlayed = false;
        setState(STATE_PREPARING);
        videoView.setVideoURI(Uri.parse(url), headers);
        // Without startAfterPrepared the video is only prepared.
        if (startAfterPrepared) {
            videoView.start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        // Only the first prepare after startPlayLogic fires onPrepared on the callback; a later
        // prepare while PLAYING or PAUSE only restores that state.
        boolean firstPrepare = state == STATE_PREPARING;
        // Auto-plays unless playback was deferred, paused by onVideoPause or already paused; in
        // any of those cases it stays in PAUSE.
        if (startAfterPrepared && !pausedByLifecycle && state != STATE_PAUSE) {
            setState(STATE_PLAYING);
        } else {
            videoView.pause();
            setState(STATE_PAUSE);
        }
        updateProgress();
        if (firstPrepare && callBack != null) {
            callBack.onPrepared(url, title);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // COMPLETE stops the progress loop and shows the cover again, and the next start press
        // replays from the beginning.
        setState(STATE_COMPLETE);
        if (callBack != null) {
            callBack.onAutoComplete(url, title);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        setState(STATE_ERROR);
        if (callBack != null) {
            callBack.onPlayError(url, title);
        }
        // Returning true marks the error as handled, so MediaPlayer doesn't go on to call
        // onCompletion.
        return true;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public TextView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setIsShowMStartButton(boolean show) {
        showStartButton = show;
        updateStartButton(true);
    }

    /**
     * @param show false 时关闭底部播放进度（直播），全屏按钮仍在
     */
    public void setIsShowBottomLayout(boolean show) {
        // Hides only the two time labels and the seek bar; the bar's background strip stays.
        int v = show ? VISIBLE : GONE;
        currentTime.setVisibility(v);
        seekBar.setVisibility(v);
        totalTime.setVisibility(v);
    }

    /**
     * @param locked true 时进度条不可拖动（直播）
     */
    public void setSeekBar(boolean locked) {
        seekBar.setEnabled(!locked);
    }

    public boolean isRotateWithSystem() {
        return rotateWithSystem;
    }

    public boolean isInPlayingState() {
        return state == STATE_PREPARING || state == STATE_PLAYING || state == STATE_PAUSE;
    }

    public void onVideoPause() {
        // Acts only on PLAYING or PREPARING and marks the pause as lifecycle-driven. A PREPARING
        // player keeps its state, and the flag later stops onPrepared from auto-playing.
        if (state == STATE_PLAYING || state == STATE_PREPARING) {
            pausedByLifecycle = true;
            videoView.pause();
            if (state == STATE_PLAYING) {
                setState(STATE_PAUSE);
            }
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        // Restarts only what onVideoPause paused: a PAUSE set by the user stays paused, and a
        // PREPARING player starts only if it was meant to auto-play. The flag is cleared in every
        // case.
        if (pausedByLifecycle && state == STATE_PAUSE) {
            videoView.start();
            setState(STATE_PLAYING);
        } else if (pausedByLifecycle && state == STATE_PREPARING && startAfterPrepared) {
            videoView.start();
        }
        pausedByLifecycle = false;
    }

    private void stopPlayer() {
        videoView.stopPlayback();
        setState(STATE_IDLE);
    }

    public void release() {
        GSYVideoManager.instance().removeListener(this);
        // Leaves fullscreen first so the view returns to its own parent before playback stops.
        if (fullscreen) {
            backFromWindowFull();
        }
        stopPlayer();
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    /**
     * Works as a toggle: when already fullscreen it exits instead. Without a reachable Activity or
     * a current parent it returns unchanged, and it returns this view in every case.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return this;
        }
        if (fullscreen) {
            backFromWindowFull();
            return this;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null || !(getParent() instanceof ViewGroup)) {
            return this;
        }
        // Position and playing flag are captured before the move, because re-parenting rebuilds
        // the VideoView surface; resumeAfterMove restores them.
        int pos = videoView.getCurrentPosition();
        boolean playing = state == STATE_PLAYING;
        oldParent = (ViewGroup) getParent();
        // Parent, index and layout params are saved so that backFromWindowFull can reinsert the
        // view in the same slot.
        oldIndex = oldParent.indexOfChild(this);
        oldParams = getLayoutParams();
        oldParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreen = true;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (actionBar && activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                bar.hide();
            }
        }
        // The title bar is forced visible, and the lock button shows only when needLockFull is
        // set.
        topLayout.setVisibility(VISIBLE);
        lockButton.setVisibility(needLockFull ? VISIBLE : GONE);
        resumeAfterMove(pos, playing);
        updateFullscreenIcon();
        if (callBack != null) {
            callBack.onEnterFullscreen(url, title);
        }
        return this;
    }

    /**
     * 退出全屏，回到原来的位置
     */
    public void backFromWindowFull() {
        if (!fullscreen) {
            return;
        }
        int pos = videoView.getCurrentPosition();
        boolean playing = state == STATE_PLAYING;
        Activity activity = findActivity(getContext());
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (oldParent != null) {
            // The index is capped at the child count in case the parent lost children in the
            // meantime; for example, oldIndex 3 in a parent now holding 2 children appends at
            // position 2.
            oldParent.addView(this, Math.min(oldIndex, oldParent.getChildCount()), oldParams);
        }
        fullscreen = false;
        locked = false;
        lockButton.setText("锁定");
        lockButton.setVisibility(GONE);
        if (activity != null) {
            // Clears the fullscreen flag and shows the action bar whether or not entering
            // fullscreen set or hid them.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
                ((AppCompatActivity) activity).getSupportActionBar().show();
            }
        }
        showControls(true);
        resumeAfterMove(pos, playing);
        updateFullscreenIcon();
        if (callBack != null) {
            callBack.onQuitFullscreen(url, title);
        }
    }

    // 移动控件后 VideoView 的画面重建，需要回到原来的进度
    private void resumeAfterMove(int pos, boolean playing) {
        // Acts only on PREPARING, PLAYING or PAUSE, and a paused video is seeked but not started.
        if (state == STATE_PLAYING || state == STATE_PAUSE || state == STATE_PREPARING) {
            videoView.seekTo(pos);
            if (playing) {
                videoView.start();
            }
        }
    }

    /**
     * Enters fullscreen on landscape and leaves it on any other orientation.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!fullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (fullscreen) {
            backFromWindowFull();
        }
    }

    private static Activity findActivity(Context context) {
        // Walks the ContextWrapper chain down to an Activity. It returns null for a context not
        // backed by one, such as the application context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the progress loop while detached. onAttachedToWindow restarts it if the player is
        // still PLAYING, which also covers the detach and re-attach that fullscreen does.
        removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (state == STATE_PLAYING) {
            post(progressTask);
        }
    }
}
