/*
 * Static helpers that fetch Android system services through $.sAppContext.getSystemService and
 * cast each one to its manager type, plus a Wi-Fi lock holder, a music-activity check and a TV
 * input logger. Each getter calls getSystemService again on every call, and nothing is cached
 * here. The only shared state is sWifiLock. initWifiLock replaces it by releasing a held previous
 * lock before creating and acquiring a new full-mode lock, so this field holds at most one held
 * lock.
 */
package com.eltalor.system;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.media.projection.MediaProjectionManager;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.PowerManager;
import android.util.Log;
import android.view.WindowManager;

import com.eltalor.tools.$;
import com.eltalor.tools.EmptyTool;
import com.eltalor.tools.LoggerEx;

import java.util.List;

public class InitSystemService {
    /**
     * Kept across calls so initWifiLock can release the old lock before replacing it; it is null
     * until initWifiLock first runs.
     */
    private static WifiLock sWifiLock;

    /**
     * 获取屏幕管理器
     */
    public static DisplayManager initDisplayManager(){
        return (DisplayManager)$.sAppContext.getSystemService(Context.DISPLAY_SERVICE);
    }
    /**
     * 获取传感器管理器
     */
    public static SensorManager initSensorManager(){
        return (SensorManager)$.sAppContext.getSystemService(Context.SENSOR_SERVICE);
    }
    /**
     * 获取媒体路由管理器
     */
    public static MediaRouter initMediaRouter() {
        return (MediaRouter) $.sAppContext.getSystemService(Context.MEDIA_ROUTER_SERVICE);
    }

    /**
     * 获取窗口管理器
     */
    public static WindowManager iniWindowManager() {
        return (WindowManager) $.sAppContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 定时任务管理器
     */
    public static AlarmManager initAlarmManager() {
        return (AlarmManager) $.sAppContext.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * 获取电源管理器
     */
    public static PowerManager initPowerManager() {
        return ((PowerManager) $.sAppContext.getSystemService(Context.POWER_SERVICE));
    }

    /**
     * 获取WiFi管理器
     */
    public static WifiManager initWifiManager() {
        return (WifiManager) $.sAppContext.getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * 创建wi fi锁
     *
     * @param tag
     * @param lockType
     */
    public static WifiLock createWifiLock(String tag, int lockType) {
        // The argument order is swapped here because WifiManager.createWifiLock takes the lock
        // type first and the tag second.
        return initWifiManager().createWifiLock(lockType, tag);
    }

    /**
     * 初始化 wifi锁
     *
     * @param tag
     */
    public static void initWifiLock(String tag) {
        // Release is called only on a lock that is still held. If the field were overwritten
        // without this step, the old lock would stay held and could no longer be reached from
        // here.
        if (sWifiLock != null && sWifiLock.isHeld()) {
            // 释放上一把锁
            sWifiLock.release();
        }
        // WIFI_MODE_FULL keeps the Wi-Fi radio active for as long as the lock is held.
        sWifiLock = createWifiLock(tag, WifiManager.WIFI_MODE_FULL);
        // 获取锁，保持持有
        sWifiLock.acquire();
    }

    /**
     * 获取音频管理器
     */
    public static AudioManager initAudioManager(){
        return (AudioManager)$.sAppContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 音乐播放状态
     */
    public static boolean isPlaying(){
        // isMusicActive reports music playing anywhere on the device, not only in this app. A log
        // line is written when the result is true.
        if (initAudioManager().isMusicActive()) {
            Log.e("zxx", "*******isPlaying now...*********");
            return true;
        }
        return false;
    }

    /**
     * 录屏
     */
    public static MediaProjectionManager initMediaProjectionManager(){
        return (MediaProjectionManager)$.sAppContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }

    /**
     * 获取通知管理器
     */
    public static NotificationManager initNotificationManager(){
        return (NotificationManager) $.sAppContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Logs the id of each TV input the service reports. It returns early with a log line when the
     * service is null or the list is empty, and silently when the list is null. Nothing is
     * returned or stored.
     */
    public static void initTvInputManager() {
        TvInputManager tvInputManager = (TvInputManager) $.sAppContext.getSystemService(Context.TV_INPUT_SERVICE);
        if (tvInputManager == null) {
            LoggerEx.eLogText("tvInputManager == null");
            return;
        }
        if (tvInputManager.getTvInputList() == null) return;
        List<TvInputInfo> list = tvInputManager.getTvInputList();
        if (EmptyTool.isEmpty(list)) {
            LoggerEx.eLogText("EmptyTool.isEmpty(list)");
            return;
        }
        for (TvInputInfo data : list) {
            LoggerEx.eLogText("id 信号源 :" + data.getId());
        }
    }
}
