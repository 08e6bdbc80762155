/*
 * Runs a playlist of audio items in a background service, playing through a VideoView that is
 * attached to the screen as a one-pixel overlay. onCreate prepares the player, the ongoing
 * notification and the receiver for the notification buttons, in that order. After that, clients
 * control playback through the public methods, and every playback event is passed to RadioBinder
 * so that a bound client hears about it. Loading an item goes through OpenPlay, which resets the
 * error flag and sets the URI. The player then calls onPrepared, which starts playback through
 * playPause. The fields index, isError, mNotification and mBinder are shared by all of these
 * paths.
 */
package com.smart.core.radioservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.VideoView;

import androidx.core.app.NotificationCompat;

import com.smart.general.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeRadioService extends Service implements MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    //notify
    private static final int RADIO_NOTIFICATION_ID = 0x0111;
    private static final String RADIO_NOTIFICATION_BC_PREV = "radio_notification_bc_prev";
    private static final String RADIO_NOTIFICATION_BC_PLAYER_PAUSE = "radio_notification_bc_pause_play";
    private static final String RADIO_NOTIFICATION_BC_NEXT = "radio_notification_bc_next";
    /**
     * Public, while the other three actions are private; the receiver handles it exactly as
     * close() does.
     */
    public static final String RADIO_NOTIFICATION_BC_CLOSE = "radio_notification_bc_close";
    private Notification mNotification = null;
    private NotificationManager mNotificationManager = null;
    //网络播放是必备播放控件
    private android.widget.VideoView mPlayer;
    /**
     * Static and set at most once through setResultActivityClass; it must be set before the
     * service is created, because InitNotification builds the tap intent and its parent stack from
     * it.
     */
    public static Class<?> mResultActivityClass;
    private WindowManager mWindowManager = null;
    //是否发生错误
    private boolean isError = false;

    // broadcast Receiver
    private BroadcastReceiver mReceiver = null;

    //播放列表
    private final List<Audio> mAudioList = new ArrayList<>();
    //播放列表按钮 进入显示到 第几个 audio 0 - arraylist -1 未播放
    private int index = -1;


    /**
     * Extra key read by onStartCommand. Bundle.getInt returns 0 when the key is missing, so any
     * non-empty extras bundle without this key opens item 0 if the list has one.
     */
    public static final String RADIO_SERVICE_SEND_INDEX = "radio_service_send_index";

    /**
     * Replaced with a new instance on every onBind, so callbacks set on an older binder are not
     * reached.
     */
    private RadioBinder mBinder = null;


    private boolean isBinding = false;

    private boolean isStartService = false;

    /**
     * Checked in onDestroy before the overlay view is removed; it is set to false when addView
     * throws.
     */
    private boolean isAddplayer = true;

    @Override
    public void onCreate() {
        // Runs once per service instance. InitNotification must run before any playback because
        // the icon and title helpers dereference mNotification and mNotificationManager.
        super.onCreate();//服务在 启动 或 绑定时 调用
        mBinder = new RadioBinder(this);
        InitPlayer();
        InitNotification();
        InitReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {//每次 startService 都会执行的方法
        isStartService = true;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && !bundle.isEmpty()) {
                int arrayListIndex = bundle.getInt(RADIO_SERVICE_SEND_INDEX);
                // Indexes outside the current list are ignored, so an empty list makes this a
                // no-op.
                if (arrayListIndex >= 0 && arrayListIndex < mAudioList.size()) {
                    OpenPlay(arrayListIndex);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        mBinder = new RadioBinder(this);
        isBinding = true;
        return mBinder;
    }

    // 所有客户端解绑后再次绑定时调用
    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        if (mBinder == null) {
            mBinder = new RadioBinder(this);
        }
        // onUnbind cleared the callback, so this call only reaches a client that has already set a
        // new one.
        mBinder.onStart();
        isBinding = true;
    }

    // 解绑
    @Override
    public boolean onUnbind(Intent intent) {
        mBinder.setRadioPlayStatusCallBack(null);
        isBinding = false;
        // Returning true asks the system to call onRebind instead of onBind when a client binds
        // again.
        return true;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        if (mPlayer != null) {
            mPlayer.suspend();
        }
        if (isAddplayer) {
            mWindowManager.removeView(mPlayer);
        }
        mNotificationManager.cancel(RADIO_NOTIFICATION_ID);
        super.onDestroy();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Advances to the next item when one finishes. At the last item PlayPrevOrNext finds no
        // target, so playback just stops.
        PlayPrevOrNext(PlayWay.NEXT);
    }

    //error
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mBinder.onError();
        isError = true;
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and the list does not skip ahead. isError makes the next playPause reload
        // the item.
        return true;
    }

    // 暂停 缓冲完成 播放继续
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START://缓冲开始
                if (mPlayer.isPlaying()) {//播放暂停
                    mPlayer.pause();
                    NotificationPlayPauseIconChange(IconStatus.PLAY);
                    mBinder.onBuffer(true);
                }
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END://缓冲完毕
                if (!mPlayer.isPlaying()) {//继续播放
                    mPlayer.start();
                    NotificationPlayPauseIconChange(IconStatus.PAUSE);
                }
                mBinder.onBuffer(false);
                break;
        }
        // Returning false leaves these info events to any other handling by the player.
        return false;
    }

    // 播放已经准备好
    @Override
    public void onPrepared(MediaPlayer mp) {
        // The player is not playing at this point, so unless onError fired, playPause takes its
        // start branch, switches the icon to pause and reports onStart.
        playPause();
        mBinder.onStart();
    }


    //功能方法
    public void setPlayList(List<Audio> mAudioList) {
        this.mAudioList.clear();
        this.mAudioList.addAll(mAudioList);
        // Resetting to -1 makes the next OpenPlay load its item even if the old list was playing
        // the same index. For example, after a list change, OpenPlay(0) sets a new URI instead of
        // resuming.
        index = -1;
        isError = false;
    }

    public int getIndex() {
        return index;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void start() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    public void playPause() {
        if (isPlaying()) {
            mPlayer.pause();
            NotificationPlayPauseIconChange(IconStatus.PLAY);
            mBinder.onPause();
        } else {
            if (!isError) {
                mPlayer.start();
                NotificationPlayPauseIconChange(IconStatus.PAUSE);
                mBinder.onStart();
            } else {
                // With an error pending, OpenPlay is called with the current index and takes its
                // load branch, because isError is true. This re-sets the same URI.
                if (isError) {
                    OpenPlay(index);
                }
            }
        }
    }

    public int getDuration() {
        if (mPlayer != null) {
            return mPlayer.getDuration();
        } else {
            return 0;
        }
    }

    public int getCurrentPos() {
        if (mPlayer != null) {
            return mPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public void close() {
        if (isPlaying()) {
            mPlayer.pause();
            mPlayer.stopPlayback();
            NotificationPlayPauseIconChange(IconStatus.PLAY);
        }
        mBinder.onPause();
        // stopSelf does not end a service that clients still bind to. A bound client is told
        // through onClose, while with no client the subclass clears its own state.
        this.stopSelf();
        isStartService = false;
        if (isBinding) {
            mBinder.onClose();
        } else {
            clearRadioServiceCache();
        }
    }

    protected abstract void clearRadioServiceCache();

    public void playPrev() {
        PlayPrevOrNext(PlayWay.PREV);
    }

    public void playNext() {
        PlayPrevOrNext(PlayWay.NEXT);
    }

    public void seekTo(int pos) {
        if (mPlayer != null) {
            mPlayer.seekTo(pos);
        }
    }

    public void playChange(int index) {
        OpenPlay(index);
    }


    private void InitNotification() {
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.radio_notification_layout);
        remoteViews.setTextViewText(R.id.radio_notification_title, "");

        int flags_schedule = PendingIntent.FLAG_UPDATE_CURRENT;
        // On Android 12 and later, FLAG_IMMUTABLE replaces FLAG_UPDATE_CURRENT rather than being
        // combined with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags_schedule = PendingIntent.FLAG_IMMUTABLE;
        }

        // Each button has its own action and request code (0 to 3), so the four broadcasts stay
        // distinct pending intents that InitReceiver's filter matches by action.
        PendingIntent pendingIntent_prev = PendingIntent.getBroadcast(NativeRadioService.this, 0, new Intent(RADIO_NOTIFICATION_BC_PREV), flags_schedule);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_prev, pendingIntent_prev);
        PendingIntent pendingIntent_player_play_pause = PendingIntent.getBroadcast(NativeRadioService.this, 1, new Intent(RADIO_NOTIFICATION_BC_PLAYER_PAUSE), flags_schedule);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_pause_play, pendingIntent_player_play_pause);
        PendingIntent pendingIntent_next = PendingIntent.getBroadcast(NativeRadioService.this, 2, new Intent(RADIO_NOTIFICATION_BC_NEXT), flags_schedule);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_next, pendingIntent_next);
        PendingIntent pendingIntent_close = PendingIntent.getBroadcast(NativeRadioService.this, 3, new Intent(RADIO_NOTIFICATION_BC_CLOSE), flags_schedule);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_close, pendingIntent_close);

        Intent resultIntent = new Intent(NativeRadioService.this, mResultActivityClass);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(NativeRadioService.this);
        stackBuilder.addParentStack(mResultActivityClass);
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent result_pendingIntent = stackBuilder.getPendingIntent(1, flags_schedule);

        String CHANNEL_ID = "radio";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.push)
                .setOngoing(true)
                .setTicker("")
                .setContentIntent(result_pendingIntent)
                .setContent(remoteViews);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "安卓10a";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Configure the notification channel.
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.setShowBadge(false);
            // The built notification is kept and later changed in place through its contentView by
            // the icon and title helpers. Building it only once keeps those edits on the same
            // object.
            if (mNotification == null) {
                mNotification = builder.build();
            }
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            }
            // Channels exist only from Android 8 on. Creating one with an ID that already exists
            // does not add another channel.
            mNotificationManager.createNotificationChannel(mChannel);
            mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
        } else {
            if (mNotification == null) {
                mNotification = builder.build();
            }
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            }
            mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
        }
    }

    //Player

    private void InitPlayer() {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) getApplication().getSystemService(WINDOW_SERVICE);
        }
        if (mPlayer == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Overlay windows use TYPE_APPLICATION_OVERLAY from Android 8 and
                // TYPE_SYSTEM_ALERT before it. Either type needs overlay permission, and without
                // it addView throws, which the catch below absorbs.
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.format = PixelFormat.RGBA_8888;
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.LEFT | Gravity.TOP;

            Point outSize = new Point(0, 0);
            mWindowManager.getDefaultDisplay().getSize(outSize);
            // Places the 1x1 view on the right edge at mid-height. For a 1080x1920 display this
            // gives x = 1079 and y = 959.
            params.x = outSize.x - 1;
            params.y = (outSize.y - 1) / 2;

            params.width = 1;
            params.height = 1;
            mPlayer = new android.widget.VideoView(this);
            try {
                // A VideoView opens its media only once its surface exists, which requires the
                // view to be attached to a window. That is why the player is attached here even
                // though nothing visible is shown.
                mWindowManager.addView(mPlayer, params);
                isAddplayer = true;
            } catch (Exception e) {
                isAddplayer = false;
                e.printStackTrace();
            }
            mPlayer.setOnInfoListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnErrorListener(this);
        }

    }

    private void InitReceiver() {
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action.equals(RADIO_NOTIFICATION_BC_CLOSE)) {
                        if (isPlaying()) {
                            mPlayer.pause();
                            mPlayer.stopPlayback();
                            NotificationPlayPauseIconChange(IconStatus.PLAY);
                        }
                        mBinder.onPause();
                        stopSelf();
                        isStartService = false;
                        if (isBinding) {
                            mBinder.onClose();
                        } else {
                            clearRadioServiceCache();
                        }
                    } else if (action.equals(RADIO_NOTIFICATION_BC_PLAYER_PAUSE)) {
                        playPause();
                    } else if (action.equals(RADIO_NOTIFICATION_BC_PREV)) {
                        // 通知栏的上一首不做处理
                    } else if (action.equals(RADIO_NOTIFICATION_BC_NEXT)) {
                        // 通知栏的下一首不做处理
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(RADIO_NOTIFICATION_BC_CLOSE);
            intentFilter.addAction(RADIO_NOTIFICATION_BC_PLAYER_PAUSE);
            intentFilter.addAction(RADIO_NOTIFICATION_BC_PREV);
            intentFilter.addAction(RADIO_NOTIFICATION_BC_NEXT);
            // On Android 13 and later the receiver is registered as not exported, so only
            // broadcasts from this app reach it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) registerReceiver(mReceiver, intentFilter, android.content.Context.RECEIVER_NOT_EXPORTED); else registerReceiver(mReceiver, intentFilter);
        }
    }
    /////打开播放
    private void OpenPlay(int i) {
        // If the requested item is already loaded and has not failed, playback resumes without
        // reloading. Otherwise the URI is set and playback waits for onPrepared. The icon shows
        // play until onPrepared starts the item.
        if (i == index && !isError) {
            mPlayer.start();
            NotificationPlayPauseIconChange(IconStatus.PAUSE);
            mBinder.onStart();
        } else {
            isError = false;
            index = i;
            // Throws IndexOutOfBoundsException if i is outside the list. onStartCommand checks the
            // range, but playChange and the error reload pass the index through unchecked.
            mPlayer.setVideoURI(Uri.parse(mAudioList.get(index).getPath()));
            mBinder.onPrepare();
            NotificationTitleChange(mAudioList.get(index).getTitle());
            NotificationPlayPauseIconChange(IconStatus.PLAY);
        }
    }


    private void PlayPrevOrNext(PlayWay way) {
        // 目标下标, index 由 OpenPlay 更新
        int size = -1;
        if (way == PlayWay.NEXT) {
            if (index < mAudioList.size() - 1) {
                size = index + 1;
            }
        } else {
            if (index > 0) {
                size = index - 1;
            }
        }
        if (size >= 0) {
            OpenPlay(size);
            if (mBinder != null) {
                // Tells the client the new position only for automatic or prev/next changes.
                // playChange and onStartCommand do not report onChangeAudio.
                mBinder.onChangeAudio(size);
            }
        }
    }


    //notification change

    private void NotificationPlayPauseIconChange(IconStatus status) {
        if (status == IconStatus.PLAY) {
            mNotification.contentView.setImageViewResource(R.id.radio_notification_pause_play, R.drawable.radio_notification_play);
        } else {
            mNotification.contentView.setImageViewResource(R.id.radio_notification_pause_play, R.drawable.radio_notification_pause);
        }
        // Changing contentView does not update what is on screen by itself. Re-notifying with the
        // same ID pushes the edited views.
        mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
    }

    private void NotificationTitleChange(String mText) {
        mNotification.contentView.setTextViewText(R.id.radio_notification_title, mText);
        mNotificationManager.notify(RADIO_NOTIFICATION_ID, mNotification);
    }

    public static void setResultActivityClass(Class<?> classResult) {
        // Only the first non-null class is kept, and later calls are ignored.
        if (mResultActivityClass == null) {
            mResultActivityClass = classResult;
        }
    }

    private enum IconStatus {PLAY,PAUSE}
    private enum PlayWay {PREV,NEXT}
}
