/*
 * Wraps an IjkVideoView in a touch-driven player widget. The widget has a thumbnail screen with a
 * play button, a control bar with a seek slider and times, a full-screen title bar with clock and
 * battery, a lock button, and overlays for volume, brightness and gesture seeking. Callers set
 * media with setVideoInfo, where playback waits for the thumbnail's play button, or with
 * immediatelyPlay, and then drive it with start, pause, stop and release. Player events and button
 * taps all land in this class, which keeps the shared flags isLive, isLocked, isFullScreen,
 * isBarShowing and isFirstLoad. One Handler runs three message loops: refreshing the bar every 500
 * ms, hiding it after a timeout, and animating the first-load bar until the first frame renders.
 */
package general.smart.uicompotent.IJKPlayer;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.smart.general.R;

import general.smart.common.utils.DateUtils;
import general.smart.common.utils.GestureTools;
import general.smart.uicompotent.IJKPlayer.media.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * InitData attaches this object as the video view's prepared, info, completion, error, timed-text
 * and seek-complete listener, and as the slider's change listener. The empty callbacks here do
 * nothing.
 */
public class IJKPlayerView extends RelativeLayout implements
        View.OnClickListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnTimedTextListener,
        SeekBar.OnSeekBarChangeListener {

    //------------------------------------------属性-----------------------------------------------
    //region 属性

    //控件

    //播放器组
    private View mThumbnailCtl = null;           //缩略图布局
    private ImageView mThumbnail = null;    //缩略图
    private ImageView mThumbnailPlay = null;    //缩略图播放按钮

    private IjkVideoView mVideoView = null;  //视频控件
    private View mVideoViewDefaultBackground = null;    //默认背景布局

    private ProgressBar mLoading = null;    //加载指示器

    private View mTitleTop = null;           //标题控制区域
    private ImageView mBack = null;          //标题控制区域 返回按钮
    private TextView mTitleContent = null;   //标题控制区域 标题内容
    private TextView mTitleTime = null;      //标题控制区域 时间显示
    private ImageView mTitleBattery = null;  //标题控制区域 电池显示
    private ImageView mTitleMore = null;     //更多按钮

    private ImageView mLock = null;          //锁屏按钮

    private View mSoundChangeCtl = null;     //音量控制布局
    private ImageView mSoundValue = null;    //音量值显示

    private View mLightChangeCtl = null;     //亮度控制布局
    private ImageView mLightValue = null;    //亮度值显示

    private View mFastSeekCtl = null;        //快进快退控制布局
    private ImageView mFastSeekWay = null;   //快进快退方向
    private TextView mFastSeekTime = null;   //快进快退时间显示

    private ImageView mUserPauseBtn = null;  //用户点击暂停按钮

    private View mCtlBar = null;             //控制条布局
    private ImageView mPlayPauseBtn = null;  //播放/暂停按钮
    private TextView mBeforeTextShow = null; //时间前面文本
    private AppCompatSeekBar mSlider = null; //进度滑动点
    private TextView mAfterTextShow = null;  //时间后面文本
    private ImageView mFullScreenBtn = null; //全屏按钮

    //网络
    private String mPlayPath = ""; //视频播放路径

    //属性
    private boolean isLive = false;         //是否是实时视频流
    private boolean isStop = false;         //是否停止播放

    private boolean isFullScreen = false;   //是否全屏
    private boolean isBarShowing = false;   //播放条是否正在显示
    /**
     * While true, gestures and every button except the lock itself are ignored, but single taps
     * still show the bar.
     */
    protected boolean isLocked = false;         //是否锁屏

    //音量
    private AudioManager mAM = null;
    /**
     * mVolume is a snapshot taken in onGestureBegin. Vertical swipes add to it rather than to the
     * live volume, so a swipe's offset is measured from where it started.
     */
    private int mMaxVolume; //最大音量
    private int mVolume;    //当前音量

    //亮度
    private float mLight = 0.5f;            //当前亮度

    //快进快退
    private boolean isFastSeek = false;     //是否正在快进快退
    /**
     * slidingDis is the signed swipe amount, negative when sliding left. needSeekToTime is the
     * target it maps to, held until onGestureEnd performs the seek.
     */
    private float slidingDis = 0;           //滑动的距离
    private long needSeekToTime = 0;        //需要快进/快退到的位置
    /**
     * Progress bar inside firstLoadView, animated by MSG_PLAYER_FIRST_LOAD. It is separate from
     * the control-bar slider mSlider.
     */
    private SeekBar mSeekBar;
    private View firstLoadView;

    //手势触摸
    OtherTouchListener callBack = new OtherTouchListener();
    /**
     * Built in InitData on this view. It is fed touches only from MPTouchListener and reports them
     * to mTouchListener.
     */
    private GestureTools mGestures;
    /**
     * Turns the gestures reported by GestureTools into volume, brightness and seek changes, each
     * with its own overlay.
     */
    private final GestureTools.TouchListener mTouchListener = new GestureTools.TouchListener() {
        @Override
        public void onGestureBegin() {
            // The slide handlers add their fraction to these snapshots, so each step is relative
            // to the gesture's start, not to the previous step's result.
            mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);   //每次都获取当前音量大小
            if (mOnLightSetCallBack != null)
                mLight = mOnLightSetCallBack.getWindowLight();
        }

        @Override
        public void onGestureEnd() {
            // A seek previewed by onHorizontalSliding is applied only here, once, when the gesture
            // ends. Nothing is hidden or applied while locked.
            if (!isLocked) {
                mSoundChangeCtl.setVisibility(GONE);
                mLightChangeCtl.setVisibility(GONE);
                if (isFastSeek) {
                    mFastSeekCtl.setVisibility(GONE);
                    isFastSeek = false;
                    mVideoView.seekTo((int) needSeekToTime);
                    showMPBar(3000);
                }
            }
        }

        @Override
        public void onDoubleTap() {
        }

        @Override
        public void onSingleTap() {
            // Runs even when locked, so a tap still reveals the bar, and in full screen the lock
            // button needed to unlock.
            showMPBar(3000);
        }

        @Override
        public void onScale(float ft, int pxValue) {

        }

        @Override
        public void onHorizontalSliding(boolean isRight, float per) {
            if (!isLocked) {
                // Ignored for live streams, matching setProgress and onStopTrackingTouch, which
                // also skip live content.
                if (!isLive) {
                    mSoundChangeCtl.setVisibility(GONE);
                    mLightChangeCtl.setVisibility(GONE);
                    if (isRight) {
                        mFastSeekWay.setBackgroundResource(R.drawable.mp_fastforward);
                    } else {
                        mFastSeekWay.setBackgroundResource(R.drawable.mp_rewind);
                    }
                    mFastSeekCtl.setVisibility(VISIBLE);
                    slidingDis = isRight ? per : -per;
                    // The offset is added to the current position on each callback, not to the
                    // last target. The cast and integer division by 7 drop the remainder first:
                    // per 30 gives 30/7 = 4, adding 4000, and -30 gives -4. Any per below 7 adds
                    // nothing.
                    needSeekToTime = mVideoView.getCurrentPosition() + ((long) slidingDis / 7L) * 1000L;
                    if (isRight) {
                        // Forward targets are capped at the duration. Backward targets at or below
                        // 0 become 1.
                        needSeekToTime = needSeekToTime > mVideoView.getDuration() ? mVideoView.getDuration() : needSeekToTime;
                    } else {
                        needSeekToTime = needSeekToTime > 0 ? needSeekToTime : 1;
                    }
                    mFastSeekTime.setText(DateUtils.generateTime(needSeekToTime) + "/" + DateUtils.generateTime(mVideoView.getDuration()));
                    isFastSeek = true;
                }
            }
        }

        @Override
        public void onRightSlide(float per) {
            // onRightSlide always maps to volume.
            if (!isLocked)
                controlVolume(per);
        }

        @Override
        public void onLeftSlide(float per) {
            if (!isLocked) {
                // Brightness needs OnLightSetCallBack to reach the window. Without one, left
                // slides change the volume just like right slides.
                if (mOnLightSetCallBack != null)
                    controlLight(per);
                else
                    controlVolume(per);
            }
        }

        @Override
        public void onLongPress() {
        }
    };


    /**
     * Fake progress for the first-load seek bar, cycling from 1 to 100.
     */
    private int count = 0;

    //handler
    public static final int MSG_PLAYER_UPDATE_INFO = 105;    //更新播放条(包括时间)
    public static final int MSG_PLAYER_SHOW_CONTROL_BAR = 106;    //隐藏控制条
    public static final int MSG_PLAYER_FIRST_LOAD = 108;    //初次加载
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the view. Every branch touches views.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PLAYER_UPDATE_INFO) {
                setProgress();
                // Reschedules itself every 500 ms only while the bar is visible and the video is
                // playing. Once either stops, the loop ends until SendMPBarHandleMessage starts it
                // again.
                if (isBarShowing && mVideoView.isPlaying()) {
                    Message m = obtainMessage(MSG_PLAYER_UPDATE_INFO);
                    this.sendMessageDelayed(m, 500);
                }
            } else if (msg.what == MSG_PLAYER_SHOW_CONTROL_BAR) {
                // Hides the bar after the delay set in SendMPBarHandleMessage and drops any other
                // pending hide.
                hideMPBar();
                mHandler.removeMessages(MSG_PLAYER_SHOW_CONTROL_BAR);
            } else if (msg.what == MSG_PLAYER_FIRST_LOAD) {
                // count runs 1, 2, ..., 100, then resets to 0 and is incremented to 1. The bar
                // therefore sweeps from 1 to 100 repeatedly, one step per 10 ms.
                if (count >= 100) {
                    count = 0;
                }
                count++;
                mSeekBar.setProgress(count);
                // Stops rescheduling once onInfo clears isFirstLoad. onError, Play, stop and
                // release instead remove the pending message.
                if (isFirstLoad) {
                    mHandler.sendEmptyMessageDelayed(MSG_PLAYER_FIRST_LOAD, 10);
                }

            }
        }
    };
    /**
     * True until the first video frame renders. While true, the first-load overlay animates and
     * MPTouchListener passes no touches to GestureTools. release sets it back to true.
     */
    private boolean isFirstLoad = true;

    //回调
    private ShowThumbnailCallBack mShowThumbnailCallBack = null;
    private OnFullScreenCallBack mOnFullScreenCallBack = null;
    private OnLightSetCallBack mOnLightSetCallBack = null;

    private OnTouchCallBack mOnPlayerTouchCallBack = null;   //播放器触摸监听
    private OnTouchCallBack mOnOtherTouchCallBack = null;    //其它区域触摸监听


    //endregion


    //------------------------------------------Init-----------------------------------------------

    public IJKPlayerView(Context context) {
        this(context, null);
    }

    public IJKPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates widget_ijk_player into this layout before InitViews looks up every child by id.
     * InitData then needs those views to attach listeners.
     */
    public IJKPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_ijk_player, this, true);
        InitViews();
        InitData();
    }

    /**
     * Loads the ijkplayer native libraries through loadLibrariesOnce and starts native profiling.
     * Any Throwable, link errors included, is caught and reported as false instead of propagating.
     */
    public static boolean InitPlayer() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    //------------------------------------------实现接口区------------------------------------------
    //region 实现接口区
    @Override
    public void onClick(View v) {
        // With no path set, the tap does nothing, and the early return also skips showing the
        // control bar.
        if (v == mThumbnailPlay) {//缩略图播放按钮被点击
            if (!mPlayPath.isEmpty())
                Play();
            return;
        } else {//播放器其余区域
            // Every other click, including taps on the view itself, shows the bar for 3000 ms
            // before acting.
            showMPBar(3000);
            // The lock is handled before the lock check, so it can always be toggled. Its final
            // image level is 3 when locked and 0 when unlocked.
            if (v == mLock) {
                if (isLocked) {
                    mLock.setImageLevel(1);
                } else {
                    mLock.setImageLevel(2);
                }
                isLocked = !isLocked;
                if (isLocked) {
                    mLock.setImageLevel(3);
                } else {
                    mLock.setImageLevel(0);
                }
            } else {
                // All other buttons are ignored while locked, though the bar was already shown
                // above.
                if (isLocked)
                    return;
                if (v == mPlayPauseBtn) {
                    // The overlay pause button appears when this click pauses the video and is
                    // hidden when the click resumes it.
                    if (mVideoView.isPlaying())
                        mUserPauseBtn.setVisibility(VISIBLE);
                    else
                        mUserPauseBtn.setVisibility(GONE);
                    if (mVideoView.isPlaying())
                        mVideoView.pause();
                    else
                        mVideoView.start();
                    UpdatePlayPauseBtn();
                } else if (v == mFullScreenBtn) {
                    // Back and the full-screen button make the same call. It flips the current
                    // full-screen state and passes on whether the video view reports it can go
                    // full screen.
                    OnFullScreen(!isFullScreen, mVideoView.isCanFull());
                } else if (v == mBack) {
                    OnFullScreen(!isFullScreen, mVideoView.isCanFull());
                } else if (v == mUserPauseBtn) {
                    mUserPauseBtn.setVisibility(GONE);
                    mVideoView.start();
                }
            }
        }
        // Shown again so the timeout restarts from this click and the play/pause icon reflects the
        // new state.
        showMPBar(3000);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {

    }

    /**
     * Returns false for every info event. UpdatePlayPauseBtn runs after each one, whether or not a
     * case below matched.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        //视频开始渲染、缓冲开始或者缓冲结束
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://视频稳定输出
                // The first rendered frame ends the first-load phase. The overlay is hidden, its
                // animation loop stops, and MPTouchListener starts passing gestures on.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    firstLoadView.setVisibility(GONE);
                    mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
                }

                mUserPauseBtn.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START://开始缓冲
                // Playback is paused for the buffering period and resumed in the
                // MEDIA_INFO_BUFFERING_END case.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    if (mLoading.getVisibility() == GONE)
                        mLoading.setVisibility(VISIBLE);//缓冲进度条
                } else {
                    mLoading.setVisibility(VISIBLE);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END://结束缓冲
                // Resumes the video whenever it is not playing at buffer end, undoing the pause
                // made at MEDIA_INFO_BUFFERING_START.
                if (!mVideoView.isPlaying()) {
                    mVideoView.start();
                    mVideoView.requestFocus();
                }
                mUserPauseBtn.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                break;
        }
        UpdatePlayPauseBtn();
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        UpdatePlayPauseBtn();
    }

    /**
     * Playback starts automatically as soon as the media is prepared, and the bar is shown for
     * 3000 ms.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        mVideoView.start();
        mVideoView.requestFocus();
        mLoading.setVisibility(GONE);
        UpdatePlayPauseBtn();
        showMPBar(3000);
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {

    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mLoading.setVisibility(GONE);
        UpdatePlayPauseBtn();
        showMPBar(3000);
        // On an error during first load, the loading view is hidden and its progress loop
        // stopped.
        if (isFirstLoad) {
            firstLoadView.setVisibility(GONE);
            mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
        }
        return true;
    }

    //endregion


    //------------------------------------------本类方法--------------------------------------------
    //region 本类方法-相关控件


    @SuppressWarnings("unchecked")
    private <T extends View> T findView(int idRes) {
        return (T) findViewById(idRes);
    }

    /**
     * Every later method reads these fields, so this runs right after inflation in the
     * constructor.
     */
    private void InitViews() {
        //播放器组
        mThumbnailCtl = findView(R.id.mp_poster);
        mThumbnail = findView(R.id.mp_poster_thumbnail);
        mThumbnailPlay = findView(R.id.mp_poster_mask_play);

        mVideoView = findView(R.id.mp_player_view);
        mVideoViewDefaultBackground = findView(R.id.mp_default_bg);

        mLoading = findView(R.id.mp_loading);

        mTitleTop = findView(R.id.mp_control_top);
        mBack = findView(R.id.mp_control_top_back);
        mTitleContent = findView(R.id.mp_control_top_title);
        mTitleTime = findView(R.id.mp_control_top_time);
        mTitleBattery = findView(R.id.mp_control_top_battery);
        mTitleMore = findView(R.id.mp_control_top_more);

        mLock = findView(R.id.mp_lock_button);

        mSoundChangeCtl = findView(R.id.mp_sound_change);
        mSoundValue = findView(R.id.mp_sound_per);

        mLightChangeCtl = findView(R.id.mp_light_change);
        mLightValue = findView(R.id.mp_light_per);

        mFastSeekCtl = findView(R.id.mp_fast_seek);
        mFastSeekWay = findView(R.id.play_fast_seek_way);
        mFastSeekTime = findView(R.id.play_sliding_time);

        mUserPauseBtn = findView(R.id.mp_user_pause);

        mCtlBar = findView(R.id.mp_control_bar);
        mPlayPauseBtn = findView(R.id.mp_bar_play_pause);
        mBeforeTextShow = findView(R.id.mp_bar_time_current);
        mSlider = findView(R.id.mp_bar_progress);
        mAfterTextShow = findView(R.id.mp_bar_time_total);
        mFullScreenBtn = findView(R.id.mp_bar_fullscreen);

        firstLoadView = findView(R.id.mp_first_load);
        mSeekBar = findView(R.id.mp_first_load_seekbar);
        //-----------------------------------动画-------------------------------------
        controlInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_bottom_enter);
        controlOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_bottom_out);
        topInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_top_enter);
        topOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_top_out);
    }

    public Animation controlInAnim;
    public Animation controlOutAnim;

    public Animation topInAnim;
    public Animation topOutAnim;

    @SuppressWarnings("all")
    private void InitData() {

        mAM = (AudioManager) getContext().getSystemService(getContext().AUDIO_SERVICE);
        mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mThumbnailPlay.setOnClickListener(this);
        mPlayPauseBtn.setOnClickListener(this);
        mLock.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mFullScreenBtn.setOnClickListener(this);
        mUserPauseBtn.setOnClickListener(this);
        // The view itself gets a click listener, so taps outside the buttons reach the else branch
        // in onClick and show the bar.
        setOnClickListener(this);

        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnTimedTextListener(this);
        mVideoView.setOnSeekCompleteListener(this);

        mSlider.setOnSeekBarChangeListener(this); //控制条滑动

        mGestures = new GestureTools(this);
        mGestures.setTouchListener(mTouchListener, true);
        // Touches on the video view reach GestureTools only through MPTouchListener.
        mVideoView.setOnTouchListener(new MPTouchListener());
        // OtherTouchListener returns false, so the slider still gets the touch and dragging works.
        mSlider.setOnTouchListener(callBack);

        mFullScreenBtn.setImageLevel(0);

        mVideoView.requestFocus();
        mCtlBar.requestFocus();
    }

    //endregion

    //region 本类方法-音量

    /**
     * 更新显示声音
     */
    private void ShowVolume(int soundValue) {
        // Uses integer math: with mMaxVolume 15 and soundValue 7, 7*12 = 84 and 84/15 = 5, giving
        // level 5 of 12. Math.round receives an int, so it leaves that value as it is.
        int perSoundValue = Math.round(soundValue * 12 / mMaxVolume);
        // A negative result becomes 1 and anything above 12 becomes 12, keeping the level within 0
        // to 12.
        perSoundValue = perSoundValue < 0 ? 1 : perSoundValue;
        perSoundValue = perSoundValue <= 12 ? perSoundValue : 12;
        mSoundValue.setImageLevel(perSoundValue);
    }

    /**
     * 设置系统音量
     *
     * @param curValue 音量值
     */
    private void SetVolume(int curValue) {
        // Clamps to the range 0 to mMaxVolume before writing. Flag 0 changes the stream volume
        // without showing the system volume UI.
        if (curValue > mMaxVolume) {
            curValue = mMaxVolume;
        } else if (curValue < 0) {
            curValue = 0;
        }
        mAM.setStreamVolume(AudioManager.STREAM_MUSIC, curValue, 0);
        ShowVolume(curValue);
    }

    /**
     * 滑动控制声音
     */
    private void controlVolume(float touchFrac) {
        // Only one overlay shows at a time, so brightness and seek overlays are hidden first.
        if (mFastSeekCtl.getVisibility() == VISIBLE) {
            mFastSeekCtl.setVisibility(GONE);
        }
        if (mLightChangeCtl.getVisibility() == VISIBLE) {
            mLightChangeCtl.setVisibility(GONE);
        }
        mSoundChangeCtl.setVisibility(VISIBLE);
        // touchFrac is a fraction of the full range, truncated, then added to the volume at
        // gesture start. With max 15, start 5 and touchFrac 0.2, (int) 3.0 + 5 gives 8.
        SetVolume((int) (touchFrac * mMaxVolume) + mVolume);
    }

    //endregion

    //region 本类方法-亮度
    /**
     * 更新显示亮度
     *
     * @param curLightValue 当前亮度值
     */
    private void ShowLight(float curLightValue) {
        // Maps 0 to 1 onto levels 0 to 12: 0.5 gives 6 and 0.8 rounds 9.6 up to 10.
        int perLightValue = Math.round(curLightValue * 12);                                 //当前亮度值
        perLightValue = perLightValue < 0 ? 1 : perLightValue;                              //最小亮度为1
        perLightValue = perLightValue > 12 ? 12 : perLightValue;                            //最大亮度为12
        mLightValue.setImageLevel(perLightValue);                                           //显示亮度级别
    }

    /**
     * 设置系统亮度
     *
     * @param curValue 亮度值(0-1f)
     */
    private void SetLight(float curValue) {
        // Clamped to the range 0 to 1. Without OnLightSetCallBack, only the indicator changes.
        if (curValue > 1f) {
            curValue = 1f;
        } else if (curValue < 0.0f) {
            curValue = 0.0f;
        }
        if (mOnLightSetCallBack != null)
            mOnLightSetCallBack.setWindowLight(curValue);
        ShowLight(curValue);
    }

    /**
     * 滑动改变窗口亮度
     */
    private void controlLight(float touchFrac) {
        // Only one overlay shows at a time, so seek and volume overlays are hidden first.
        if (mFastSeekCtl.getVisibility() == VISIBLE) {
            mFastSeekCtl.setVisibility(GONE);
        }
        if (mSoundChangeCtl.getVisibility() == VISIBLE) {
            mSoundChangeCtl.setVisibility(GONE);
        }
        mLightChangeCtl.setVisibility(VISIBLE);
        // mLight is the window brightness at gesture start, so mLight 0.5 with touchFrac 0.3 sets
        // 0.8.
        SetLight(mLight + touchFrac);
    }
    //endregion

    //region 本类方法-播放相关

    /**
     * 开始播放
     */
    private void Play() {
        // Hides the thumbnail and hands the URI to the video view. The loading and first-load
        // overlays stay up until onInfo reports the first frame.
        mThumbnailCtl.setVisibility(GONE);
        mVideoView.setVisibility(VISIBLE);
        isStop = false;
        mVideoView.setVideoURI(Uri.parse(mPlayPath));
        mVideoView.requestFocus();
        mLoading.setVisibility(VISIBLE);
        firstLoadView.setVisibility(VISIBLE);

        // Removing pending messages first keeps a single animation loop when Play is called again
        // before the first frame.
        mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
        mHandler.sendEmptyMessage(MSG_PLAYER_FIRST_LOAD);
    }

    /**
     * 更新播放按钮状态
     */
    private void UpdatePlayPauseBtn() {
        // Level 1 while playing and 0 otherwise; the drawable level picks the icon.
        if (mVideoView.isPlaying()) {
            mPlayPauseBtn.setImageLevel(1);
        } else {
            mPlayPauseBtn.setImageLevel(0);
        }
    }

    /**
     * 设置全屏状态
     *
     * @param full      是否全屏
     * @param canToFull 是否支持全屏
     */
    private void OnFullScreen(boolean full, boolean canToFull) {
        // The callback is told before isFullScreen changes, so it receives the requested state
        // while the view still holds the old one.
        if (mOnFullScreenCallBack != null) {
            mOnFullScreenCallBack.OnFullScream(full, canToFull);
        }
        isFullScreen = full;
        // In full screen, the bar's full-screen button gives way to the title bar, which holds
        // back, time and battery, and to the lock button.
        if (isFullScreen) {
            mFullScreenBtn.setVisibility(GONE);
            mTitleTop.setVisibility(VISIBLE);
            mLock.setVisibility(VISIBLE);
        } else {
            mFullScreenBtn.setVisibility(VISIBLE);
            mTitleTop.setVisibility(GONE);
            mLock.setVisibility(GONE);
        }
    }

    //endregion

    //region 本类方法-播放条


    /**
     * 设置进度条
     */
    private void setProgress() {
        if (isLive)
            return;
        // The slider's max is set to the duration on each call, so slider progress is a position
        // that onStopTrackingTouch can seek to directly. With a duration of 0 or less, the slider
        // is left alone but the texts are still written.
        long position = mVideoView.getCurrentPosition();
        long duration = mVideoView.getDuration();
        if (mSlider != null && duration > 0) {
            mSlider.setMax((int) duration);
            mSlider.setProgress((int) position);
        }
        mBeforeTextShow.setText(DateUtils.generateTime(position));//播放位置
        mAfterTextShow.setText(DateUtils.generateTime(duration));//播放结束值
    }

    /**
     * 发送关闭ControlBar消息
     *
     * @param timeOut 限时
     */
    private void SendMPBarHandleMessage(int timeOut) {
        //Send Message
        mHandler.sendEmptyMessage(MSG_PLAYER_UPDATE_INFO);//更新播放条
        // Earlier hide messages are removed first, so the newest timeout wins: a tap 2 s into a 3
        // s timeout moves hiding to 3 s after that tap. A timeout of 0 or less schedules no new
        // hide.
        Message m = mHandler.obtainMessage(MSG_PLAYER_SHOW_CONTROL_BAR);//规定时间后隐藏播放条
        if (timeOut > 0) {
            try {
                mHandler.removeMessages(MSG_PLAYER_SHOW_CONTROL_BAR);//移除所有已提交的消息
                mHandler.sendMessageDelayed(m, timeOut);//关闭播放条
            } catch (IllegalArgumentException e) {

            }
        }
    }

    private void UpdateBatteryImageView() {
        // BatteryManager.getIntProperty needs API 21, so older devices just hide the icon.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mTitleBattery.setVisibility(GONE);
            return;
        }
        mTitleBattery.setVisibility(VISIBLE);
        BatteryManager batteryManager = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
        int batteryCapacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        int chargeStatus = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
        // Charging and full states take priority over the capacity bands.
        if (chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING
                || chargeStatus == BatteryManager.BATTERY_STATUS_FULL) {
            if (chargeStatus == BatteryManager.BATTERY_STATUS_FULL) {
                mTitleBattery.setImageLevel(7);//已充满
            } else {
                mTitleBattery.setImageLevel(6);//充电
            }
        } else {
            // Bands in percent: 0–20 gives 1, 21–50 gives 2, 51–80 gives 3, 81–97 gives 4, and 98
            // and up gives 5. For example, 65 gives 3.
            if (batteryCapacity <= 20) {
                mTitleBattery.setImageLevel(1);//返回红色低电量
            } else if (batteryCapacity <= 50) {
                mTitleBattery.setImageLevel(2);//低电量
            } else if (batteryCapacity <= 80) {
                mTitleBattery.setImageLevel(3);//正常
            } else if (batteryCapacity < 98) {
                mTitleBattery.setImageLevel(4);//较多电量
            } else {
                mTitleBattery.setImageLevel(5);//电量满格
            }
        }
    }

    /**
     * 显示播放条
     *
     * @param timeOut hidden after this time
     */
    private void showMPBar(int timeOut) {
        //show ControlBar View
        if (!isBarShowing) {
            // Only a call made while the bar is hidden animates it in. Repeated calls skip this
            // block and only refresh.
            setProgress();//设置播放条
            mCtlBar.setVisibility(VISIBLE);
            mCtlBar.startAnimation(controlInAnim);
            mCtlBar.requestFocus();//请求焦点
            isBarShowing = true;
            if (isFullScreen) {
                mLock.setVisibility(VISIBLE);
                mTitleTop.setVisibility(VISIBLE);
                mTitleTop.startAnimation(topInAnim);
            } else {
                mTitleTop.setVisibility(GONE);
                mLock.setVisibility(GONE);
            }
        }
        // Clock and battery are refreshed on every call in full screen, even when the bar was
        // already showing.
        if (isFullScreen) {
            mTitleTime.setText(DateUtils.getDateTime());
            UpdateBatteryImageView();
        }
        UpdatePlayPauseBtn();
        //Send Message
        SendMPBarHandleMessage(timeOut);
    }

    /**
     * 关闭播放条
     */
    protected void hideMPBar() {
        // Stops the refresh loop and hides the lock button along with the bar. Doing nothing when
        // already hidden avoids replaying the out animation.
        if (isBarShowing) {
            try {
                mHandler.removeMessages(MSG_PLAYER_UPDATE_INFO);
                if (isFullScreen) {
                    mTitleTop.setVisibility(GONE);
                    mTitleTop.startAnimation(topOutAnim);
                }
                mCtlBar.setVisibility(GONE);
                mCtlBar.startAnimation(controlOutAnim);
                mLock.setVisibility(GONE);
                isBarShowing = false;
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * 播放条滑动事件
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Live content and a locked view ignore the release of a drag.
        if (isLive)
            return;
        if (!isLocked) {
            // A paused video is started before the seek, and the overlay pause button is hidden.
            if (!mVideoView.isPlaying()) {
                mVideoView.start();
                mUserPauseBtn.setVisibility(GONE);
            }
            mVideoView.seekTo(seekBar.getProgress());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }
    //endregion

    //region 本类方法-公共

    public void setShowThumbnailCallBack(ShowThumbnailCallBack callBack) {
        mShowThumbnailCallBack = callBack;
    }

    public void setOnFullScreenCallBack(OnFullScreenCallBack callBack) {
        mOnFullScreenCallBack = callBack;
    }

    public void setOnLightSetCallBack(OnLightSetCallBack callBack) {
        mOnLightSetCallBack = callBack;
    }

    /**
     * Reported only on touch down and on up or cancel over the video view.
     */
    public void setOnPlayerTouchCallBack(OnTouchCallBack onPlayerTouchCallBack) {
        this.mOnPlayerTouchCallBack = onPlayerTouchCallBack;
    }

    /**
     * Reported only on touch down and on up or cancel over the control-bar slider.
     */
    public void setmOnOtherTouchCallBack(OnTouchCallBack mOnOtherTouchCallBack) {
        this.mOnOtherTouchCallBack = mOnOtherTouchCallBack;
    }

    /**
     * 设置一些视频的基本信息
     */
    public void setVideoInfo(String title, String thumbnailUrl, String videoPlayUrl, boolean isLive) {
        // Resets to the thumbnail screen and only stores the path; playback starts when the
        // thumbnail's play button is clicked. The thumbnail is not loaded when no
        // ShowThumbnailCallBack is registered.
        mThumbnailCtl.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(GONE);
        mTitleContent.setText(title);
        if (mShowThumbnailCallBack != null)
            mShowThumbnailCallBack.ShowThumbnail(mThumbnail, thumbnailUrl);
        mPlayPath = videoPlayUrl;
        this.isLive = isLive;

        if (isLive) {
            // For live streams, the left time text shows a fixed label and the total is hidden.
            // setProgress returns early for live, so the label is not overwritten.
            mBeforeTextShow.setText(R.string.live_title);
            mAfterTextShow.setVisibility(GONE);
        } else {
            mAfterTextShow.setVisibility(VISIBLE);
        }
    }

    /**
     * 立即播放
     */
    public void immediatelyPlay(String playPath, boolean isLive) {
        // Skips the thumbnail screen, and unlike setVideoInfo it does not touch the title,
        // thumbnail or time labels.
        mPlayPath = playPath;
        this.isLive = isLive;
        Play();
    }

    /**
     * 设置是否可以全屏
     */
    public void setOnFullScream(boolean canFull) {
        // Only disables the button; passing true changes nothing.
        if (!canFull) {
            mFullScreenBtn.setEnabled(false);
            mFullScreenBtn.setVisibility(GONE);
        }
    }

    /**
     * 开始
     */
    public void start() {

        // The overlay pause button is hidden even when the video was already playing.
        if (!mVideoView.isPlaying()) {

            mVideoView.start();
        }
        mUserPauseBtn.setVisibility(GONE);
        UpdatePlayPauseBtn();
    }

    /**
     * 暂停
     */
    public void pause() {

        // The overlay pause button is shown only when this call actually paused playback.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mUserPauseBtn.setVisibility(VISIBLE);
        }
        UpdatePlayPauseBtn();
    }

    /**
     * 停止
     */
    public void stop() {

        // Pauses before stopPlayback and stops the first-load loop. Unlike release, it leaves
        // isFirstLoad and the bar messages alone.
        if (mVideoView.isPlaying())
            mVideoView.pause();
        mVideoView.stopPlayback();
        mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
        isStop = true;
        UpdatePlayPauseBtn();
    }

    /**
     * 是否全屏
     */
    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * 是否开始播放
     */
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /**
     * 退出全屏
     */
    public void ExitFullScreen() {
        // Goes through onClick as a real tap would. It runs the branch that flips full-screen
        // state, which is skipped while locked.
        mFullScreenBtn.performClick();
    }

    /**
     * 释放资源
     */
    public void release() {
        // Cancels all three message loops and suspends the video view. Resetting isFirstLoad makes
        // the next Play show the first-load overlay and block gestures until a frame renders.
        mHandler.removeMessages(MSG_PLAYER_UPDATE_INFO);
        mHandler.removeMessages(MSG_PLAYER_SHOW_CONTROL_BAR);
        mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
        if (mVideoView != null) {
            mVideoView.suspend();
            mVideoView.setVisibility(GONE);
        }
        isFirstLoad = true;
    }
    //endregion

    //------------------------------------------Class/回调-----------------------------------------

    //region MPTouchListener 播放器触摸监听
    private class MPTouchListener implements OnTouchListener {

        //触摸回调
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down and up or cancel events are reported to the player touch callback; move events
            // are not.
            if (event.getAction() == MotionEvent.ACTION_DOWN && mOnPlayerTouchCallBack != null) {
                mOnPlayerTouchCallBack.onTouchDown();
            } else if ((event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) && mOnPlayerTouchCallBack != null) {
                mOnPlayerTouchCallBack.onTouchCancelOrUp();
            }
            // GestureTools will handle the touch for our playerView.
            if (mThumbnailCtl.getVisibility() != VISIBLE && !isFirstLoad) {
                mGestures.onTouchEvent(event);
            }
            // Returns true so the video view keeps receiving the whole gesture, even while
            // GestureTools is skipped.
            return true;
        }

    }
    //end region

    //region OtherTouchListener 其它区域触摸监听
    private class OtherTouchListener implements OnTouchListener {

        /**
         * 触摸回调
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && mOnOtherTouchCallBack != null) {
                mOnOtherTouchCallBack.onTouchDown();
            } else if ((event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) && mOnOtherTouchCallBack != null) {
                mOnOtherTouchCallBack.onTouchCancelOrUp();
            }
            // Returning false leaves the touch to the slider's own handling.
            return false;
        }
    }
    //end region

    //region OnTouchCallBack  触摸相关回调


    /**
     * 触摸监听回调
     */
    public interface OnTouchCallBack {
        /**
         * Called on ACTION_DOWN.
         */
        void onTouchDown();

        /**
         * Called on ACTION_UP or ACTION_CANCEL.
         */
        void onTouchCancelOrUp();
    }
    //end region

    //region 全屏回调
    public interface OnFullScreenCallBack {
        /**
         * Called from OnFullScreen with the requested state and the video view's isCanFull result,
         * before this view updates its own controls.
         */
        void OnFullScream(boolean full, boolean canToFull);
    }
    //endregion

    //region 缩略图回调
    public interface ShowThumbnailCallBack {
        /**
         * Asked to load url into the thumbnail view; the player loads no image itself.
         */
        void ShowThumbnail(ImageView thumbnail, String url);
    }
    //endregion

    //region 亮度回调
    public interface OnLightSetCallBack {
        /**
         * Receives a value already clamped to the range 0 to 1.
         */
        void setWindowLight(float Value);

        /**
         * Read at the start of each gesture as the base for brightness swipes.
         */
        float getWindowLight();
    }
    //endregion


}
