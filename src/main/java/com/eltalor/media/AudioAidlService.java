/*
 * Runs audio playback for client processes. The AudioManagerAidl stub accepts AudioControlAidl
 * requests, moves each onto the main looper and hands it to initClientData, which switches on its
 * status and drives the MediaManager singleton. MediaPlayer callbacks and a one-second handler
 * tick then write type, status and times into the shared audio_client and broadcast it to every
 * registered AudioListenerAidl. Notification buttons and the noisy-audio receiver come back
 * through onStartCommand, which turns them into requests and sends them through the same stub
 * call. cls is read when onCreate builds the notification, so setActivityClass has to be called
 * before the service is created.
 */
package com.eltalor.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.eltalor.os.AppLess;
import com.eltalor.os.AudioControlAidl;
import com.eltalor.os.AudioListenerAidl;
import com.eltalor.os.AudioManagerAidl;
import com.eltalor.os.R;
import com.eltalor.system.InitSystemService;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;

import java.util.ArrayList;
import java.util.List;

/**
 * The service is its own prepared, seek-complete and completion listener; initClientData passes
 * this three times to playSound.
 */
public class AudioAidlService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener {
    public Notification notification;
    private static final String TAG = AudioAidlService.class.getSimpleName();
    /**
     * Read only when createNotificationAudio builds the intent for tapping the notification.
     */
    private static Class<?> cls = null;
    /**
     * Null until the first channel or start request. Pause, resume, the notification and every
     * broadcast read and change this one object in place.
     */
    public AudioControlAidl audio_client = null;//发送的数据

    /**
     * Created in onCreate. RemoteCallbackList drops listeners whose process has died.
     */
    private RemoteCallbackList<AudioListenerAidl> callbackList;
    /**
     * The same id is used for every notify and for the cancel on close, so each update replaces
     * the one shown notification.
     */
    private static final int RADIO_NOTIFICATION_ID = 0x111;
    public AudioManager mAudioManager;
    //传感器
    public SensorManager mSensorManager;
    public Sensor sensor;
    private SensorEventListener sensorEventListener;
    /**
     * Static, so all instances share one list. stepChannel searches it by URL.
     */
    private static List<AudioBean> cache_audio_list = new ArrayList<>();

    /**
     * Calls from another process arrive on a binder thread, so initClientData is posted to the
     * main looper; calls already on the main looper run it at once.
     */
    public AudioManagerAidl.Stub stub = new AudioManagerAidl.Stub() {
        @Override
        public void operation(AudioControlAidl audio) throws RemoteException {
            LoggerEx.eLogText(TAG, "audo:" + audio.getUrl());
            if (Looper.myLooper() == Looper.getMainLooper()) {
                initClientData(audio);
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initClientData(audio);
                }
            });
        }

        @Override
        public void registerListener(AudioListenerAidl listener) throws RemoteException {
            LoggerEx.eLogText(TAG, "registerListener 注册回调成功");
            // Each registered listener receives audio_client from runOnUiActivityState.
            // Registering the same binder twice keeps one entry.
            callbackList.register(listener);
        }

        @Override
        public void unregisterListener(AudioListenerAidl listener) throws RemoteException {
            LoggerEx.eLogText(TAG, "unregisterListener 解除注册回调成功");
            callbackList.unregister(listener);
        }
    };

    /**
     * Compared with incoming URLs to skip replays. Empty means nothing is loaded, and onCompletion
     * resets it to empty so the finished URL can be requested again.
     */
    public String url_play_cur = "";//当前播放的url
    public NotificationManager notificationManager;
    /**
     * Last proximity state seen by the sensor listener; only a change of it reaches
     * changeAdapterType.
     */
    public boolean is_sensor = false;
    public final static String CHANNEL_ID = "audio_id";
    /**
     * Message 1 is the progress tick. Every second it broadcasts the current position while
     * playing, and it always schedules the next tick, so the chain keeps running, even while
     * paused, until message 1 is removed.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (MediaManager.getInstance().getPlayStatus()) {
                    audio_client.setType(AudioFlag.CHANNEL_TYPE_PLAY_SEEKER);
                    audio_client.setTime_cur(MediaManager.getInstance().getCurTime());
                    runOnUiActivityState();
                }
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };
    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver lives as long as the
     * service.
     */
    public IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    public BecomingNoisyReceiver myNoisyAudioStreamReceiver = new BecomingNoisyReceiver();

    /**
     * Replaces the static list used by next and previous. The caller's reference is kept rather
     * than copied, so later changes the caller makes to that list are seen here.
     */
    public void setCache_audio_list(List<AudioBean> cache_audio_list) {
        AudioAidlService.cache_audio_list = cache_audio_list;
    }

    /**
     * Next and previous move audio_client to the neighbouring entry of cache_audio_list and send
     * it as a channel request. Without a neighbour the URL stays and the request changes nothing.
     */
    public void getNextAudioData() {
        // Type and status are set before stepping, so the request sent by channelAudio takes the
        // channel branch of initClientData.
        audio_client.setType(AudioFlag.CHANNEL_TYPE_PLAY_CHANNEL);
        audio_client.setStatus(AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_CHANNEL);
        LoggerEx.eLogText("下一个");
        stepChannel(1);
        channelAudio();
    }

    public void getPerVAudioData() {
        audio_client.setType(AudioFlag.CHANNEL_TYPE_PLAY_CHANNEL);
        audio_client.setStatus(AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_CHANNEL);
        LoggerEx.eLogText("上一个");
        stepChannel(-1);
        channelAudio();
    }

    /**
     * Copies into audio_client the entry step places from the one whose URL audio_client holds.
     */
    private void stepChannel(int step) {
        // Example with three entries and audio_client on index 2: step 1 gives 3, which is out of
        // range, so nothing changes; step -1 copies index 1. Only the first entry with a matching
        // URL counts, and entries with a null URL are skipped.
        for (int i = 0; i < cache_audio_list.size(); i++) {
            if (cache_audio_list.get(i).audio_url != null && cache_audio_list.get(i).audio_url.equals(audio_client.getUrl())) {
                if (i + step < 0 || i + step >= cache_audio_list.size())
                    return;
                AudioBean bean = cache_audio_list.get(i + step);
                audio_client.setId(bean.data_id);
                audio_client.setName(bean.audio_title);
                audio_client.setUrl(bean.audio_url);
                audio_client.setImg(bean.audio_img);
                return;
            }
        }
    }

    /**
     * Calls the stub in-process, so the request takes the same looper check and initClientData
     * path as a remote call. Every caller here is on the main thread, so it runs at once.
     */
    public void channelAudio() {
        try {
            stub.operation(audio_client);
        } catch (RemoteException e) {
            e.printStackTrace();
            LoggerEx.eLogText(e.getMessage());
        }
    }

    /**
     * Ignored once cls is set, so the first non-null class registered stays for the life of the
     * process.
     */
    public static void setActivityClass(Class<?> clsactivity) {
        if (cls == null) {
            cls = clsactivity;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before anything else, so binder calls and broadcasts never find it null.
        callbackList = new RemoteCallbackList<>();
        LoggerEx.eLogText(TAG, "service create 首次创建服务时，系统将调用此方法来执行一次性设置程序");
        initSensorListener();
        registerReceiver(myNoisyAudioStreamReceiver, intentFilter);
        // notificationManager is assigned inside createNotificationAudio, so the notification is
        // built once per instance. It is not posted until the first sendNotify.
        if (notificationManager == null) {
            createNotificationAudio();
        }
    }

    /**
     * Commands come from the notification's PendingIntents and from BecomingNoisyReceiver, keyed
     * by the FLAG_NOTICE_SERVER_PLAY_AUDIO extra. A null intent or a missing extra does nothing,
     * and the return value is Service's default start mode.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LoggerEx.eLogText(TAG, "每次通过startService()方法启动Service时都会被回调");
        if (intent != null) {
            String server_type = intent.getStringExtra(AudioFlag.FLAG_NOTICE_SERVER_PLAY_AUDIO);
            LoggerEx.eLogText(TAG, "每次通过startService()server_type:" + server_type);
            if (server_type != null) {
                switch (server_type) {
                    case AudioFlag.FLAG_NOTICE_SERVER_CLOSE_UI:
                        LoggerEx.eLogText(TAG, "关闭server");
                        // Removing every callback also drops a start still pending from onPrepared
                        // and the progress tick, so neither runs after the player is released.
                        handler.removeCallbacksAndMessages(null);
                        MediaManager.getInstance().pause();
                        MediaManager.getInstance().release();
                        notificationManager.cancel(RADIO_NOTIFICATION_ID);
                        // stopSelf ends the started state; a service with bound clients keeps
                        // running until they unbind.
                        stopSelf();
                        break;
                    case AudioFlag.FLAG_NOTICE_SERVER_PLAY_BUTTON:
                        // Without a prior channel or start request there is nothing to toggle.
                        if (audio_client == null)
                            break;
                        // Toggles the playback: while playing it sends a pause request, otherwise
                        // a resume request. Both go through initClientData.
                        if (MediaManager.getInstance().getPlayStatus()) {
                            audio_client.setStatus(AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_PAUSE);
                        } else {
                            audio_client.setStatus(AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_RESUME);
                        }
                        channelAudio();
                        break;
                    case AudioFlag.FLAG_NOTICE_SERVER_NEXT_BUTTON:
                        // Acts only when the current request marks a next channel as available,
                        // matching the icon chosen in NotificationTitleChange.
                        if (audio_client != null && audio_client.isNext_channel()) {
                            getNextAudioData();
                        }
                        break;
                    case AudioFlag.FLAG_NOTICE_SERVER_PERV_BUTTON:
                        if (audio_client != null && audio_client.isPrev_channel()) {
                            getPerVAudioData();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }


    @Override
    public void onDestroy() {
        LoggerEx.eLogText(TAG, "服务销毁时的回调");
        // Stops the progress tick and undoes the receiver and sensor registrations made in
        // onCreate.
        handler.removeMessages(1);
        unregisterReceiver(myNoisyAudioStreamReceiver);
        mSensorManager.unregisterListener(sensorEventListener);
        super.onDestroy();
    }

    //服务端处理模块
    public void initClientData(AudioControlAidl audio) {
        LoggerEx.eLogText(TAG, "audo:" + audio.getStatus());
        // Requests are routed by status, and a status matching none of the five cases is ignored.
        // Only pause and resume broadcast and update the notification here; new tracks do so from
        // onPrepared.
        switch (audio.getStatus()) {
            case AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_CHANNEL://频道播放
                if (audio.getUrl() == null)
                    return;
                if (audio.getUrl().equals(url_play_cur))
                    return;//点击的频道不变时不重新播放
                // audio_client is replaced only by channel and start requests. Pause and resume
                // act on the stored audio_client; seek reads only the argument's time.
                audio_client = audio;
                // The old track is paused before playSound resets the player for the new URL.
                if (MediaManager.getInstance().getPlayStatus())
                    MediaManager.getInstance().pause();
                url_play_cur = audio_client.getUrl();
                // Playback does not start here. Preparation is asynchronous, and onPrepared starts
                // it.
                MediaManager.getInstance().playSound(url_play_cur, this, this, this);
                break;
            case AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_START://点击播放
                if (audio.getUrl() == null)
                    return;
                // Unlike a channel request, the same URL is skipped only while it plays. A start
                // request for a paused or finished track therefore loads it again from the
                // beginning.
                if (audio.getUrl().equals(url_play_cur) && MediaManager.getInstance().getPlayStatus()) {
                    return;
                }
                audio_client = audio;
                url_play_cur = audio_client.getUrl();
                MediaManager.getInstance().playSound(url_play_cur, this, this, this);
                break;
            case AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_SEEKER://拉播放进度条
                // A time of -1 means there is no seek target. The time read is the
                // argument's.
                if (audio.getTime() == -1)
                    return;
                // Position is in milliseconds. Nothing is broadcast here; the next progress tick
                // reports the new position.
                MediaManager.getInstance().seekToLong(audio.getTime());
                break;
            case AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_PAUSE://暂停
                if (!MediaManager.getInstance().getPlayStatus())//如果不是播放，则直接返回
                    return;
                MediaManager.getInstance().pause();
                // Status is written to the stored audio_client, not to the argument, because that
                // object is what the notification and the listeners read.
                audio_client.setStatus(AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_PAUSE);
                // The play icon is shown while paused, so the button offers a resume.
                sendNotify(IconStatus.PLAY);
                upDataPlayUi();
                break;
            case AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_RESUME://开始播放
                if (MediaManager.getInstance().getPlayStatus())//如果是播放状态
                    return;//不处理
                if (TextUtils.isEmpty(audio_client.getUrl()))//如果url是空
                    return;
                if (audio_client.getTime_cur() == -1)
                    return;
                // MediaManager.resume only restarts a player that it paused itself.
                MediaManager.getInstance().resume();
                audio_client.setStatus(AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_RESUME);
                sendNotify(IconStatus.PAUSE);
                upDataPlayUi();
                break;
        }
    }

    /**
     * Runs when prepareAsync finishes for the URL set by the last channel or start request.
     * Listeners get type INIT with the duration, the notification switches to the pause icon, and
     * playback starts one second later.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        audio_client.setType(AudioFlag.CHANNEL_TYPE_PLAY_INIT);
        audio_client.setStatus(AudioFlag.STATUS_NOTICE_ACTIVITY_PLAY_RESUME);
        // For a seekable item the real duration in milliseconds is sent; otherwise the duration is
        // 1.
        if (audio_client.isSeeker_play()) {
            audio_client.setTime_dur(MediaManager.getInstance().getDurTime());
        } else {
            audio_client.setTime_dur(1);
        }
        LoggerEx.eLogText(TAG, "onPrepared:" + audio_client.getUrl());
        sendNotify(IconStatus.PAUSE);
        runOnUiActivityState();
        // The delayed start also restarts the tick. Removing message 1 first keeps a single
        // one-second chain even after several prepares.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mp.start();
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }, 1000);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LoggerEx.eLogText("播放完毕，");
        // Cleared so a later channel or start request for the same URL is not skipped as already
        // playing.
        url_play_cur="";
        mp.pause();
        // Listeners receive audio_client with its type and status unchanged from the last update.
        sendNotify(IconStatus.PLAY);
        runOnUiActivityState();
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        LoggerEx.eLogText("onSeekComplete 播发进度:" + mp.getCurrentPosition());
    }


    /**
     * 传感器事件处理
     */
    private void initSensorListener() {
        mSensorManager = InitSystemService.initSensorManager();
        mAudioManager = InitSystemService.initAudioManager();
        sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        sensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                try {
                    // Example: with a maximum range of 5.0, a reading of 5.0 gives true and a
                    // reading of 0.0 gives false.
                    boolean isCurrentMode = event.values[0] >= sensor.getMaximumRange();
                    if (isCurrentMode == is_sensor) {
                        return;
                    } else if (isCurrentMode) {
                        is_sensor = true;
                    } else {
                        is_sensor = false;
                    }
                    changeAdapterType(is_sensor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        mSensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }


    /**
     * ui更新
     */
    public void runOnUiActivityState() {
        // beginBroadcast and finishBroadcast must pair, and RemoteCallbackList allows one
        // broadcast at a time; every caller here runs on the main looper. A listener that throws
        // RemoteException is skipped, and the rest still receive audio_client.
        int count = callbackList.beginBroadcast();
        for (int i = 0; i < count; i++) {
            AudioListenerAidl listener = callbackList.getBroadcastItem(i);
            if (listener != null) {
                try {
                    listener.onAudio(audio_client);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        callbackList.finishBroadcast();
    }

    public void upDataPlayUi() {
        // Type STATUS tells listeners that play or pause changed, not the track.
        audio_client.setType(AudioFlag.CHANNEL_TYPE_PLAY_STATUS);
        audio_client.setChannel(false);
        runOnUiActivityState();
    }

    /**
     * notify功能
     */

    //构建notify
    public void createNotificationAudio() {
        // Builds the notification once. The layout's four buttons and swiping it away each start
        // this service with an action extra, and tapping it opens cls.
        RemoteViews remoteViews = new RemoteViews(AppLess.$pkgName(), R.layout.notification_radio_layout);
        notificationManager = InitSystemService.initNotificationManager();
        // From S on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used;
        // earlier versions use FLAG_UPDATE_CURRENT, which refreshes the extras.
        int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        //播放暂停按钮
        Intent pause_play_intent = new Intent($.sAppContext, AudioAidlService.class);
        pause_play_intent.putExtra(AudioFlag.FLAG_NOTICE_SERVER_PLAY_AUDIO, AudioFlag.FLAG_NOTICE_SERVER_PLAY_BUTTON);
        // Request codes 1 to 4 keep the four service PendingIntents apart. Intents that differ
        // only in extras would otherwise resolve to the same PendingIntent.
        final PendingIntent pause_play_pendingIntent = PendingIntent.getService($.sAppContext, 1, pause_play_intent, flags);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_pause_play, pause_play_pendingIntent);
        //关闭
        Intent close_intent = new Intent($.sAppContext, AudioAidlService.class);
        close_intent.putExtra(AudioFlag.FLAG_NOTICE_SERVER_PLAY_AUDIO, AudioFlag.FLAG_NOTICE_SERVER_CLOSE_UI);
        final PendingIntent close_pendingIntent = PendingIntent.getService(this, 3, close_intent, flags);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_close, close_pendingIntent);
        //上一个
        Intent perv_intent = new Intent($.sAppContext, AudioAidlService.class);
        perv_intent.putExtra(AudioFlag.FLAG_NOTICE_SERVER_PLAY_AUDIO, AudioFlag.FLAG_NOTICE_SERVER_PERV_BUTTON);
        final PendingIntent perv_pendingIntent = PendingIntent.getService(this, 2, perv_intent, flags);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_prev, perv_pendingIntent);
        //下一个
        Intent next_intent = new Intent($.sAppContext, AudioAidlService.class);
        next_intent.putExtra(AudioFlag.FLAG_NOTICE_SERVER_PLAY_AUDIO, AudioFlag.FLAG_NOTICE_SERVER_NEXT_BUTTON);
        final PendingIntent next_pendingIntent = PendingIntent.getService(this, 4, next_intent, flags);
        remoteViews.setOnClickPendingIntent(R.id.radio_notification_next, next_pendingIntent);
        Intent intent = new Intent($.sAppContext, cls);
        PendingIntent updatePendingIntent = PendingIntent.getActivity($.sAppContext, 0, intent, flags);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.notification_state_bar_fm_radio)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setContentIntent(updatePendingIntent)//点击跳到播放界面
                .setDeleteIntent(close_pendingIntent)//滑动完全关闭
                .setContent(remoteViews);
        // Notification channels exist from O on, and the channel must be created before the
        // notification is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
            String channelName = "notification_name";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Built only once; sendNotify then edits this object's contentView in place.
        if (notification == null)
            notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;
        // FLAG_ONLY_ALERT_ONCE keeps the default sound from playing again on each update of the
        // same id.
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

    }

    //发送notif
    private void sendNotify(IconStatus icon_status) {
        // There is nothing to post until createNotificationAudio has run.
        if (notification == null)
            return;
        NotificationTitleChange(audio_client.getName());
        NotificationPlayPauseIconChange(icon_status);
        // Reposting the same id and object redraws the shown notification with the new title and
        // icons.
        notificationManager.notify(RADIO_NOTIFICATION_ID, notification);

    }

    //暂停播放icon变化
    private void NotificationPlayPauseIconChange(IconStatus icon_status) {
        // PLAY shows the start icon, used while paused; PAUSE shows the pause icon, used while
        // playing.
        if (icon_status == IconStatus.PLAY)
            notification.contentView.setImageViewResource(R.id.radio_notification_pause_play, R.drawable.notification_play_start);
        else
            notification.contentView.setImageViewResource(R.id.radio_notification_pause_play, R.drawable.notification_play_pause);
    }

    /**
     * Names the icon to show, not the playback state.
     */
    private enum IconStatus {
        PLAY,
        PAUSE
    }

    //title变化
    private void NotificationTitleChange(String name) {
        notification.contentView.setTextViewText(R.id.radio_notification_title, name);
        // The prev and next buttons get the fill icon when the request marks that neighbour as
        // available, and the fill_fast icon otherwise.
        if (audio_client.prev_channel)
            notification.contentView.setImageViewResource(R.id.radio_notification_prev, R.drawable.notification_play_prev_fill);
        else
            notification.contentView.setImageViewResource(R.id.radio_notification_prev, R.drawable.notification_play_prev_fill_fast);

        if (audio_client.next_channel)
            notification.contentView.setImageViewResource(R.id.radio_notification_next, R.drawable.notification_play_next_fill);
        else
            notification.contentView.setImageViewResource(R.id.radio_notification_next, R.drawable.notification_play_next_fill_fast);
    }

    private void changeAdapterType(boolean is_sensor) {

    }


}
