/*
 * A custom layout that wraps a VideoView with a poster screen, a first-load progress animation,
 * auto-hiding control bars, a lock button and touch gestures for volume, brightness and seeking. A
 * caller passes the title, poster and path through setVideoInfo and playback starts from the
 * poster's play button, or the caller starts it at once with immediatelyPlay. MediaPlayer
 * callbacks toggle the loading spinner and the play/pause icon. One Handler drives three loops:
 * progress refresh, delayed bar hiding and the first-load bar animation. Brightness, full-screen
 * switching, poster loading and touch reporting go through caller-supplied callback interfaces.
 */
package general.smart.uicompotent.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.widget.VideoView;

import com.smart.general.R;

import general.smart.common.utils.DateUtils;
import general.smart.common.utils.GestureTools;
import general.smart.uicompotent.widget.Slider;

public class NativePlayerView extends RelativeLayout
        implements View.OnClickListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener,
        Slider.OnValueChangedListener {

    /**
     * While true, gestures, the slider and all buttons except the lock button are ignored; clicks
     * only re-show the control bar.
     */
    protected boolean isLocked = false;
    /**
     * Handled by mHandler: refreshes slider and time texts, and repeats every 500 ms while the bar
     * is visible and the video plays.
     */
    public static final int MSG_PLAYER_UPDATE_INFO = 105;
    /**
     * Despite its name, handling this message hides the control bar; it is posted delayed to make
     * the bar hide itself.
     */
    public static final int MSG_PLAYER_SHOW_CONTROL_BAR = 106;
    /**
     * Repeats every 10 ms to animate mSeekBar until the first frame renders or playback fails.
     */
    public static final int MSG_PLAYER_FIRST_LOAD = 108;
    /**
     * A delay in milliseconds (not a message code), passed to showMPBar so the bar hides itself 3
     * seconds after the last interaction.
     */
    private static final int MSG_SHOW_CONTROL_BAR_TIMEOUT = 3000;
    public Animation topInAnim;
    public Animation topOutAnim;
    public Animation controlInAnim;
    public Animation controlOutAnim;
    private View mThumbnailCtl = null;
    private ImageView mThumbnail = null;
    private ImageView mThumbnailPlay = null;
    private VideoView mVideoView = null;
    private View mVideoViewDefaultBackground = null;
    private ProgressBar mLoading = null;
    private View mTitleTop = null;
    private ImageView mBack = null;
    private TextView mTitleContent = null;
    private TextView mTitleTime = null;
    private ImageView mTitleBattery = null;
    private ImageView mTitleMore = null;
    private ImageView mLock = null;
    private View mSoundChangeCtl = null;
    private ImageView mSoundValue = null;
    private View mLightChangeCtl = null;
    private ImageView mLightValue = null;
    private View mFastSeekCtl = null;
    private ImageView mFastSeekWay = null;
    private TextView mFastSeekTime = null;
    private ImageView mUserPauseBtn = null;
    private View mCtlBar = null;
    private ImageView mPlayPauseBtn = null;
    private TextView mBeforeTextShow = null;
    private Slider mSlider = null;
    private TextView mAfterTextShow = null;
    private ImageView mFullScreenBtn = null;
    private String mPlayPath = "";
    private boolean isLive = false;
    private boolean isStop = false;
    private boolean isFullScreen = false;
    private boolean isBarShowing = false;
    private AudioManager mAM = null;
    private int mMaxVolume;
    private int mVolume;
    /**
     * Brightness at the start of the current gesture, in 0..1; a slide adds its percent to this
     * value instead of to the live value.
     */
    private float mLight = 0.5f;
    private boolean isFastSeek = false;
    /**
     * Signed slide amount: positive when sliding forward, negative when sliding back.
     */
    private float slidingDis = 0;
    /**
     * Seek target in milliseconds, computed during a horizontal slide and applied only when the
     * gesture ends.
     */
    private long needSeekToTime = 0;
    /**
     * True until the first frame renders; while true the first-load animation keeps running and
     * gestures on the video are ignored.
     */
    private boolean isFirstLoad = true;
    /**
     * Dimensions cached from the latest onInfo event; both stay 0 until then, which isCanFull
     * treats as landscape.
     */
    private int mVideoHeight = 0, mVideoWidth = 0;
    /**
     * Attached to the slider so touches on it are reported through mOnOtherTouchCallBack.
     */
    OtherTouchListener callBack = new OtherTouchListener();
    private View firstLoadView;
    private SeekBar mSeekBar;
    /**
     * Cycles 1..100 to drive the indeterminate-looking first-load seek bar.
     */
    private int count = 0;
    private final GestureTools.TouchListener mTouchListener = new GestureTools.TouchListener() {

        @Override
        public void onGestureBegin() {
            // Snapshot the stream volume and window brightness so each slide in this gesture is
            // applied relative to the starting value, not compounded on every move event.
            mVolume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mOnLightSetCallBack != null) {
                mLight = mOnLightSetCallBack.getWindowLight();
            }
        }

        @Override
        public void onGestureEnd() {
            // Volume and brightness overlays disappear as soon as the finger lifts.
            if (!isLocked) {
                mSoundChangeCtl.setVisibility(View.GONE);
                mLightChangeCtl.setVisibility(View.GONE);
            }
            // The seek is committed only here, once, so a long horizontal slide does not issue a
            // seekTo for every move event.
            if (isFastSeek && !isLocked) {
                mFastSeekCtl.setVisibility(View.GONE);
                isFastSeek = false;
                mVideoView.seekTo((int) needSeekToTime);
                showMPBar(MSG_SHOW_CONTROL_BAR_TIMEOUT);
            }
        }

        @Override
        public void onLeftSlide(float percent) {
            // Left side controls brightness when a brightness callback exists, otherwise it falls
            // back to volume like the right side.
            if (!isLocked) {
                if (mOnLightSetCallBack != null) {
                    controlLight(percent);
                } else {
                    controlVolume(percent);
                }
            }
        }

        @Override
        public void onRightSlide(float percent) {
            if (!isLocked) {
                controlVolume(percent);
            }
        }

        @Override
        public void onSingleTap() {
            showMPBar(MSG_SHOW_CONTROL_BAR_TIMEOUT);
        }

        @Override
        public void onScale(float scaleFactor, int ratio) {

        }

        @Override
        public void onDoubleTap() {

        }

        @Override
        public void onLongPress() {

        }

        @Override
        public void onHorizontalSliding(boolean isForward, float percent) {
            // Live streams have no fixed duration, so seeking gestures are ignored for them.
            if (isLocked || isLive) {
                return;
            }
            mSoundChangeCtl.setVisibility(View.GONE);
            mLightChangeCtl.setVisibility(View.GONE);
            if (isForward) {
                mFastSeekWay.setBackgroundResource(R.drawable.mp_fastforward);
            } else {
                mFastSeekWay.setBackgroundResource(R.drawable.mp_rewind);
            }
            mFastSeekCtl.setVisibility(View.VISIBLE);
            slidingDis = isForward ? percent : -percent;
            // The cast applies to slidingDis before dividing, so the slide amount is truncated,
            // integer-divided by 7 and turned into seconds: e.g. 35 gives 5 and a 5000 ms shift,
            // while any amount under 7 gives no shift.
            needSeekToTime = mVideoView.getCurrentPosition() + (long) slidingDis / 7 * 1000;
            if (isForward) {
                // Forward target is capped at the duration; a backward target is held at no less
                // than 1 ms.
                needSeekToTime = needSeekToTime > mVideoView.getDuration() ? mVideoView.getDuration() : needSeekToTime;
            } else {
                needSeekToTime = needSeekToTime > 0 ? needSeekToTime : 1;
            }
            mFastSeekTime.setText(DateUtils.generateTime(needSeekToTime) + "/" + DateUtils.generateTime(mVideoView.getDuration()));
            isFastSeek = true;
        }
    };
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PLAYER_UPDATE_INFO) {
                setProgress();
                // Rescheduling only while the bar shows and video plays means hiding the bar or
                // pausing ends the refresh loop.
                if (isBarShowing && mVideoView.isPlaying()) {
                    msg = obtainMessage(MSG_PLAYER_UPDATE_INFO);
                    sendMessageDelayed(msg, 500);
                }
            } else if (msg.what == MSG_PLAYER_SHOW_CONTROL_BAR) {
                hideMPBar();
                // Drops any duplicate hide messages still queued.
                mHandler.removeMessages(MSG_PLAYER_SHOW_CONTROL_BAR);
            } else if (msg.what == MSG_PLAYER_FIRST_LOAD) {
                // Wraps the counter so the bar restarts from the left after reaching 100.
                if (count >= 100) {
                    count = 0;
                }
                count++;
                mSeekBar.setProgress(count);
                // Stops rescheduling once onInfo or onError clears the first-load state.
                if (isFirstLoad)
                    mHandler.sendEmptyMessageDelayed(MSG_PLAYER_FIRST_LOAD, 10);
            }
        }
    };
    /**
     * 缩略图加载回调
     */
    private ShowThumbnailCallBack mShowThumbnailCallBack = null;
    /**
     * 全屏模式回调
     */
    private OnFullScreenCallBack mOnFullScreenCallBack = null;
    /**
     * 流媒体窗体明亮调整回调
     */
    private OnLightSetCallBack mOnLightSetCallBack = null;
    /**
     * 播放器触摸事件回调
     **/
    private OnTouchCallBack mOnPlayerTouchCallBack = null;
    /**
     * 播放器以外的触摸事件回调
     **/
    private OnTouchCallBack mOnOtherTouchCallBack = null;

    public NativePlayerView(Context context) {
        this(context, null);
    }

    public NativePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the player layout into this view; InitViews must run before InitData because
     * InitData attaches listeners to the views it finds.
     */
    public NativePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.widget_default_player, this, true);
        InitViews();
        InitData();
    }

    @Override
    public void onClick(View v) {
        // The poster's play button only starts playback when a path has been set; it does not
        // touch the control bar.
        if (v == mThumbnailPlay) {
            if (!mPlayPath.isEmpty())
                Play();
            return;
        } else {
            showMPBar(MSG_SHOW_CONTROL_BAR_TIMEOUT);
            if (v == mLock) {
                if (isLocked) {
                    // The level finally left on the lock icon is 3 when now locked and 0 when now
                    // unlocked.
                    mLock.setImageLevel(0X01);
                } else {
                    mLock.setImageLevel(0X02);
                }
                isLocked = !isLocked;
                if (isLocked) {
                    mLock.setImageLevel(0X03);
                } else {
                    mLock.setImageLevel(0X00);
                }
            } else if (isLocked == false) {
                if (v == mPlayPauseBtn) {
                    if (mVideoView.isPlaying()) {
                        // The user-pause overlay is shown when this click pauses playback and
                        // hidden when it resumes.
                        mUserPauseBtn.setVisibility(VISIBLE);
                    } else {
                        mUserPauseBtn.setVisibility(GONE);
                    }
                    if (mVideoView.isPlaying()) {
                        mVideoView.pause();
                    } else {
                        mVideoView.start();
                    }
                    UpdatePlayPauseBtn();
                } else if (v == mFullScreenBtn) {
                    OnFullScreen(!isFullScreen, isCanFull());
                } else if (v == mBack) {
                    // The back button toggles full screen the same way as the full-screen button.
                    OnFullScreen(!isFullScreen, isCanFull());
                } else if (v == mUserPauseBtn) {
                    mUserPauseBtn.setVisibility(GONE);
                    mVideoView.start();
                }
            } else {
                return;
            }
            // Reached for the root view itself too, so a tap on an empty area re-shows the bar and
            // restarts its hide timer.
            showMPBar(MSG_SHOW_CONTROL_BAR_TIMEOUT);//显示控制栏
        }
    }

    @Override
    public void onValueChanged(int value) {
        if (isLive || isLocked) {
            return;
        }
        // Slider values are per mille of the duration, matching setProgress: value 250 on a 120000
        // ms video seeks to 30000 ms.
        double newPosition = (double) value / 1000d * (double) mVideoView.getDuration();
        // Seeking from the slider also resumes a paused video and clears the user-pause overlay.
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
            mUserPauseBtn.setVisibility(GONE);
        }
        mVideoView.seekTo((int) Math.round(newPosition));
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Dimensions are cached on every info event so isCanFull reflects the latest known video
        // size.
        mVideoHeight = mp.getVideoHeight();
        mVideoWidth = mp.getVideoWidth();
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://3
                // The first rendered frame ends the first-load animation and hides its view.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    firstLoadView.setVisibility(View.GONE);
                    mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
                }
                mUserPauseBtn.setVisibility(GONE);
                mLoading.setVisibility(GONE);
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START://701
                // On buffer underrun playback is paused and the spinner shown until
                // MEDIA_INFO_BUFFERING_END restarts it.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    if (mLoading.getVisibility() == View.GONE) {
                        mLoading.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLoading.setVisibility(View.VISIBLE);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END://702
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
    public void onBufferingUpdate(MediaPlayer mp, int per) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        UpdatePlayPauseBtn();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mLoading.setVisibility(GONE);
        UpdatePlayPauseBtn();
        showMPBar(MSG_SHOW_CONTROL_BAR_TIMEOUT);
        if (isFirstLoad) {
            firstLoadView.setVisibility(GONE);
            mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
        }
        // Returning true tells MediaPlayer the error was handled, so the completion listener is
        // not called for it.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts as soon as the media is prepared; Play only sets the URI and waits for
        // this callback.
        mVideoView.start();
        mVideoView.requestFocus();
        mLoading.setVisibility(GONE);
        UpdatePlayPauseBtn();
        showMPBar(MSG_SHOW_CONTROL_BAR_TIMEOUT);
    }

    /**
     * 根据控件ID获得控件对象
     */
    private <T extends View> T findView(int id) {
        // Unchecked cast to whatever view type the assignment expects; a wrong layout ID type
        // fails with ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    private void InitViews() {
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
        mSoundChangeCtl = findView(R.id.mp_sound_change);//音量
        mSoundValue = findView(R.id.mp_sound_per);//音量值
        mLightChangeCtl = findView(R.id.mp_light_change);//亮度
        mLightValue = findView(R.id.mp_light_per);//亮度值
        mFastSeekCtl = findView(R.id.mp_fast_seek);//快进快退
        mFastSeekWay = findView(R.id.play_fast_seek_way);//快进快退方向
        mFastSeekTime = findView(R.id.play_sliding_time);//快进快退时间
        mUserPauseBtn = findView(R.id.mp_user_pause);
        mCtlBar = findView(R.id.mp_control_bar);
        mPlayPauseBtn = findView(R.id.mp_bar_play_pause);
        mBeforeTextShow = findView(R.id.mp_bar_time_current);
        mSlider = findView(R.id.mp_bar_progress);
        mAfterTextShow = findView(R.id.mp_bar_time_total);
        mFullScreenBtn = findView(R.id.mp_bar_fullscreen);
        this.firstLoadView = findView(R.id.mp_first_load);
        this.mSeekBar = findView(R.id.mp_first_load_seekbar);
        controlInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_bottom_enter);
        controlOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_bottom_out);
        topInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_top_enter);
        topOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.mp_top_out);
    }

    private void InitData() {
        mAM = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mThumbnailPlay.setOnClickListener(this);
        mPlayPauseBtn.setOnClickListener(this);
        this.mLock.setOnClickListener(this);
        this.mBack.setOnClickListener(this);
        mFullScreenBtn.setOnClickListener(this);
        mUserPauseBtn.setOnClickListener(this);
        this.setOnClickListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mSlider.setOnValueChangedListener(this);
        // Gesture detection is fed only through MPTouchListener on the video view, which forwards
        // events after the poster is gone and the first frame has rendered.
        mGestures = new GestureTools(this);
        this.mGestures.setTouchListener(mTouchListener, true);
        this.mVideoView.setOnTouchListener(new MPTouchListener());
        this.mSlider.setOnTouchListener(this.callBack);
        mFullScreenBtn.setImageLevel(0x00);
        mVideoView.requestFocus();
        mCtlBar.requestFocus();
    }

    //-------------------------声音调整
    private void ShowVolume(int Volume) {
        // Maps the volume onto 12 icon levels with integer arithmetic: max 15 and volume 7 give 84
        // / 15 = 5.
        int per = Math.round(Volume * 12 / mMaxVolume);
        if (per < 0) {
            per = 1;
        } else if (per > 12) {
            per = 12;
        }
        mSoundValue.setImageLevel(per);
    }

    private void SetVolume(int Volume) {
        // Clamps to the stream range 0..mMaxVolume before applying it, with no system volume UI
        // (flags 0).
        if (Volume > mMaxVolume) {
            Volume = mMaxVolume;
        } else if (Volume < 0) {
            Volume = 0;
        }
        mAM.setStreamVolume(AudioManager.STREAM_MUSIC, Volume, 0);
        ShowVolume(Volume);
    }

    private GestureTools mGestures;

    private void controlVolume(final float percent) {
        if (mFastSeekCtl.getVisibility() == View.VISIBLE)
            mFastSeekCtl.setVisibility(View.GONE);
        if (mLightChangeCtl.getVisibility() == View.VISIBLE)
            mLightChangeCtl.setVisibility(View.GONE);
        mSoundChangeCtl.setVisibility(View.VISIBLE);
        // Adds the slide share of the maximum to the starting volume: max 15, percent 0.2 and
        // start 5 give 3 + 5 = 8.
        SetVolume((int) (mMaxVolume * percent) + mVolume);
    }

    //-------------------------亮度调整
    private void ShowLight(float alpha) {
        // Maps brightness 0..1 onto 12 icon levels: 0.5 gives level 6.
        int per = Math.round(12 * alpha);
        if (per < 0) {
            per = 1;
        } else if (per > 12) {
            per = 12;
        }
        mLightValue.setImageLevel(per);
    }

    private void SetLight(float alpha) {
        // Clamps to 0..1 before handing the value to the brightness callback.
        if (alpha > 1) {
            alpha = 1;
        } else if (alpha < 0) {
            alpha = 0;
        }
        if (mOnLightSetCallBack != null) {
            mOnLightSetCallBack.setWindowLight(alpha);
        }
        ShowLight(alpha);
    }

    private void controlLight(final float percent) {
        if (mFastSeekCtl.getVisibility() == View.VISIBLE)
            mFastSeekCtl.setVisibility(View.GONE);
        if (mSoundChangeCtl.getVisibility() == View.VISIBLE)
            mSoundChangeCtl.setVisibility(View.GONE);
        mLightChangeCtl.setVisibility(View.VISIBLE);
        // Brightness changes are relative to mLight captured at gesture start.
        SetLight(percent + mLight);
    }

    private void Play() {
        // Swaps the poster for the video view; preparation is asynchronous and onPrepared starts
        // playback.
        mThumbnailCtl.setVisibility(GONE);
        mVideoView.setVisibility(VISIBLE);
        isStop = false;
        //VideoView播放一个视频
        mVideoView.setVideoURI(Uri.parse(mPlayPath));
        //让VideoView获取焦点
        mVideoView.requestFocus();
        mLoading.setVisibility(VISIBLE);
        firstLoadView.setVisibility(View.VISIBLE);
        // Removing before sending keeps a single first-load loop running when Play is called
        // repeatedly.
        mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
        mHandler.sendEmptyMessage(MSG_PLAYER_FIRST_LOAD);
    }

    /**
     * 更新播放按钮
     */
    private void UpdatePlayPauseBtn() {
        if (mVideoView.isPlaying()) {
            mPlayPauseBtn.setImageLevel(0x01);
        } else {
            mPlayPauseBtn.setImageLevel(0x00);
        }
    }

    /**
     * 全屏事件处理
     *
     * @param isFull 是否进入全屏模式
     */
    private void OnFullScreen(boolean isFull, boolean isCanFull) {
        // The callback runs before local state changes, so it sees the old isFullScreen value
        // through isFullScreen().
        if (mOnFullScreenCallBack != null) {
            mOnFullScreenCallBack.OnFullScream(isFull, isCanFull);
        }
        isFullScreen = isFull;
        // In full screen the title bar and lock button replace the full-screen button.
        if (isFull) {
            mFullScreenBtn.setVisibility(GONE);
            mTitleTop.setVisibility(VISIBLE);
            mLock.setVisibility(VISIBLE);
        } else {
            mFullScreenBtn.setVisibility(VISIBLE);
            mTitleTop.setVisibility(GONE);
            mLock.setVisibility(GONE);
        }
    }

    private void setProgress() {
        if (isLive) {
            return;
        }
        long position = mVideoView.getCurrentPosition();
        long duration = mVideoView.getDuration();
        if (mSlider != null) {
            // Skips the slider update while the duration is unknown (zero or negative), avoiding
            // division by zero.
            if (duration > 0) {
                // Converts position to per mille of duration: 30000 of 120000 ms gives 250.
                long pos = 1000L * position / duration;
                mSlider.setValue((int) pos);
            }
        }
        mBeforeTextShow.setText(DateUtils.generateTime(position));
        mAfterTextShow.setText(DateUtils.generateTime(duration));
    }

    private void SendMPBarHandleMessage(int Timeout) {
        Message msg;
        // The progress refresh starts immediately; the hide message is only rescheduled for a
        // positive timeout, so each call pushes the auto-hide back.
        mHandler.sendEmptyMessage(MSG_PLAYER_UPDATE_INFO);
        msg = mHandler.obtainMessage(MSG_PLAYER_SHOW_CONTROL_BAR);
        if (Timeout > 0) {
            try {
                mHandler.removeMessages(MSG_PLAYER_SHOW_CONTROL_BAR);
                mHandler.sendMessageDelayed(msg, Timeout);
            } catch (IllegalArgumentException ex) {
            }
        }
    }

    private void UpdateBatteryImageView() {
        // Reading battery capacity and status through BatteryManager properties needs API 21, so
        // older devices hide the icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTitleBattery.setVisibility(VISIBLE);
            BatteryManager batteryManager = (BatteryManager) getContext().getSystemService(Context.BATTERY_SERVICE);
            int per = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            int state = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
            if (state == BatteryManager.BATTERY_STATUS_CHARGING
                    || state == BatteryManager.BATTERY_STATUS_FULL) {//是否在充电状态
                if (state == BatteryManager.BATTERY_STATUS_FULL) {
                    mTitleBattery.setImageLevel(0x07);
                    //充电已经满了
                } else {
                    mTitleBattery.setImageLevel(0x06);
                    //正在充电
                }
            } else {
                // Level mapping: up to 20% is 1, up to 50% is 2, up to 80% is 3, 81–97% is 4 and
                // 98% or more is 5; charging is 6 and full is 7.
                if (per <= 20) {
                    mTitleBattery.setImageLevel(0x01);
                } else if (per <= 50) {
                    mTitleBattery.setImageLevel(0x02);
                } else if (per <= 80) {
                    mTitleBattery.setImageLevel(0x03);
                } else if (per >= 98) {
                    mTitleBattery.setImageLevel(0x05);
                    //电量将满时电量图标显示为满电
                } else {
                    mTitleBattery.setImageLevel(0x04);
                }
            }
        } else {
            mTitleBattery.setVisibility(GONE);
        }
    }

    private void showMPBar(int Timeout) {
        // Only the first call while hidden animates the bar in; later calls just refresh the
        // clock, battery and icon and restart the hide timer.
        if (!isBarShowing) {
            setProgress();
            mCtlBar.setVisibility(VISIBLE);
            mCtlBar.startAnimation(controlInAnim);
            mCtlBar.requestFocus();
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
        if (isFullScreen) {
            mTitleTime.setText(DateUtils.getDateTime());
            UpdateBatteryImageView();
        }
        UpdatePlayPauseBtn();
        SendMPBarHandleMessage(Timeout);
    }

    protected void hideMPBar() {//隐藏控制栏
        if (isBarShowing) {
            try {
                // Ending the refresh loop first keeps hidden text views from being updated.
                mHandler.removeMessages(MSG_PLAYER_UPDATE_INFO);
                if (isFullScreen) {
                    mTitleTop.setVisibility(GONE);
                    mTitleTop.startAnimation(topOutAnim);
                }
                mCtlBar.setVisibility(GONE);
                mCtlBar.startAnimation(controlOutAnim);
                // The lock button is hidden with the bar even in full screen and comes back with
                // the next showMPBar.
                mLock.setVisibility(GONE);
                isBarShowing = false;
            } catch (IllegalArgumentException ex) {
            }
        }
    }

    // 设置加载封面图事件回调
    public void setShowThumbnailCallBack(ShowThumbnailCallBack call) {
        mShowThumbnailCallBack = call;
    }

    // 设置全屏回调
    public void setOnFullScreenCallBack(OnFullScreenCallBack call) {
        mOnFullScreenCallBack = call;
    }

    // 设置亮度调节回调
    public void setOnLightSetCallBack(OnLightSetCallBack call) {
        mOnLightSetCallBack = call;
    }

    // 设置播放器触屏事件回调
    public void setOnPlayerTouchCallBack(OnTouchCallBack onTouchCallBack) {
        this.mOnPlayerTouchCallBack = onTouchCallBack;
    }

    // 设置播放器以外的触屏事件回调
    public void setmOnOtherTouchCallBack(OnTouchCallBack onTouchCallBack) {
        this.mOnOtherTouchCallBack = onTouchCallBack;
    }

    // 设置视频信息
    public void setVideoInfo(String Title, String Image, String VideoPath, boolean isLive) {
        // Shows the poster instead of the video; playback waits for the poster's play button.
        mThumbnailCtl.setVisibility(VISIBLE);
        mVideoView.setVisibility(GONE);
        mTitleContent.setText(Title);
        if (mShowThumbnailCallBack != null) {
            mShowThumbnailCallBack.ShowThumbnail(mThumbnail, Image);
        }
        mPlayPath = VideoPath;
        this.isLive = isLive;
        // Live streams show a live label instead of the current time and hide the total time.
        if (isLive) {
            mBeforeTextShow.setText(R.string.live_title);
            mAfterTextShow.setVisibility(GONE);
        } else {
            mAfterTextShow.setVisibility(VISIBLE);
        }
    }

    /**
     * 立即播放视频
     */
    public void immediatelyPlay(String videoPath, boolean isLive) {
        // Skips the poster step and begins loading right away.
        this.mPlayPath = videoPath;
        this.isLive = isLive;
        Play();
    }

    public void setOnFullScream(boolean isFullScream) {
        // Passing false hides and disables the full-screen button; passing true does not restore
        // it.
        if (!isFullScream) {
            this.mFullScreenBtn.setEnabled(false);
            this.mFullScreenBtn.setVisibility(GONE);
        }
    }

    /**
     * 启动视频播放
     */
    public void start() {
        if (!mVideoView.isPlaying()) {
            mVideoView.start();
        }
        UpdatePlayPauseBtn();//显示视频播放暂停
    }

    /**
     * 暂停视频播放
     */
    public void pause() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        UpdatePlayPauseBtn();
    }

    /**
     * 停止视频播放
     */
    public void stop() {
        // Pauses first, then stopPlayback releases the player; the first-load loop is also
        // cancelled.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        mVideoView.stopPlayback();
        mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
        isStop = true;
        UpdatePlayPauseBtn();
    }

    /**
     * 返回现在是否是全屏模式
     *
     * @return true为全屏模式，false为未全屏模式
     */
    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * 恢复非全屏状态
     */
    public void ExitFullScreen() {
        // Goes through onClick, so it toggles full screen rather than forcing it off, and does
        // nothing while locked.
        mFullScreenBtn.performClick();
    }

    /**
     * 释放控件占用的资源
     */
    public void release() {
        // Clears every pending message so no loop touches views after release.
        mHandler.removeMessages(MSG_PLAYER_UPDATE_INFO);
        mHandler.removeMessages(MSG_PLAYER_SHOW_CONTROL_BAR);
        mHandler.removeMessages(MSG_PLAYER_FIRST_LOAD);
        if (mVideoView != null) {
            mVideoView.suspend();
            mVideoView.setVisibility(GONE);
        }
        // Resetting lets the next playback show and end the first-load animation again.
        isFirstLoad = true;
    }

    /**
     * 判断是否是竖过来的画面或者音频
     *
     * @return true横向视频，false竖向视频
     */
    public boolean isCanFull() {
        // Portrait video returns false; before any onInfo both sizes are 0 and it returns true.
        return mVideoWidth > mVideoHeight || (mVideoWidth == 0 && mVideoHeight == 0);
    }

    /**
     * 全屏模式回调
     */
    public interface OnFullScreenCallBack {
        void OnFullScream(boolean isFull, boolean canFull);
    }

    /**
     * 流媒体窗体明亮调整回调
     */
    public interface OnLightSetCallBack {
        float getWindowLight();

        void setWindowLight(float alpha);
    }

    /**
     * 播放器触摸事件回调
     **/
    public interface OnTouchCallBack {
        void onTouchDown();

        void onTouchCancelOrUp();
    }

    /**
     * 缩略图加载回调
     */
    public interface ShowThumbnailCallBack {
        void ShowThumbnail(ImageView Thumbnail, String ImagePath);
    }

    private class OtherTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && mOnOtherTouchCallBack != null) {
                mOnOtherTouchCallBack.onTouchDown();
            } else if ((event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) && mOnOtherTouchCallBack != null) {
                mOnOtherTouchCallBack.onTouchCancelOrUp();
            }
            // Returns false so the slider still receives and handles the touch.
            return false;
        }
    }

    private class MPTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && mOnPlayerTouchCallBack != null) {
                mOnPlayerTouchCallBack.onTouchDown();
            } else if ((event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) && mOnPlayerTouchCallBack != null) {
                mOnPlayerTouchCallBack.onTouchCancelOrUp();
            }
            // Gestures are only processed once the poster is hidden and the first frame has
            // rendered.
            if (mThumbnailCtl.getVisibility() != View.VISIBLE && (!isFirstLoad)) {
                mGestures.onTouchEvent(event);
            }
            // Consumes every event so the video view's own touch handling never runs.
            return true;
        }
    }
}
