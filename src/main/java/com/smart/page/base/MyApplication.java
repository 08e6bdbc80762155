/*
 * Holds process-wide state: a single instance reached through getInstance, a registry of started
 * activities, current audio and radio ids, the signed-in user, and a client for a bound audio
 * service. onCreate sets the instance first, then installs a crash handler that shows a toast and
 * relaunches the splash screen. It then starts and binds the audio service and fetches an API
 * token in the background. Audio control calls go through aidlManager, which exists only between
 * onServiceConnected and onServiceDisconnected; until it exists, register, unregister and send
 * calls do nothing.
 */
package com.smart.page.base;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.eltalor.db.UserPreferences;
import com.eltalor.media.AudioAidlService;
import com.eltalor.os.AppLess;
import com.eltalor.os.AudioControlAidl;
import com.eltalor.os.AudioListenerAidl;
import com.eltalor.os.AudioManagerAidl;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.smart.core.audioservice.BaseNewsAudioService;
import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.Token;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.radioservice.Audio;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.RC4Util;
import com.smart.core.tools.ToastHelper;
import com.smart.page.activity.NewsDetailActivity;
import com.smart.page.fm.ActivityFmMain;
import com.smart.page.main.MainActivity;
import com.smart.page.main.SplashActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Entries are added only through addActivity; the finish methods here end activities, but only
     * removeActivity takes one out of the list.
     */
    private List<Activity> activityList;//用于存放所有启动的Activity的集合

    private BaseNewsAudioService audioService = null;
    public static MyApplication mInstance;
    public Boolean isDebug = false;
    private Register.RegistInfo mRegistInfo;
    private List<Audio> radioCache = new ArrayList<>();

    private AudioManagerAidl aidlManager;

    public List<Audio> getRadioCache() {
        return radioCache;
    }
    /**
     * The three current-id fields start at -1 and are public, as well as being exposed through
     * getters and setters.
     */
    public int curAudio_id = -1;

    public int curRadio_id = -1;

    public int curDay = -1;

    // 出现未捕获异常时提示并重启应用
    private Thread.UncaughtExceptionHandler handler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // handleException returns false only for a null throwable, so both branches restart
            // the app. The one-second sleep in the non-null branch gives the toast thread time to
            // show its message before the process is killed.
            if (!handleException(ex)) {
                restartApp();
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                restartApp();
            }
        }
    };

    public int getCurAudio_id() {
        return curAudio_id;
    }

    public void setCurAudio_id(int curAudio_id) {
        this.curAudio_id = curAudio_id;
    }

    public int getCurRadio_id() {
        return curRadio_id;
    }

    public void setCurRadio_id(int curRadio_id) {
        this.curRadio_id = curRadio_id;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setCurDay(int curDay) {
        this.curDay = curDay;
    }


    public void setRadioCache(List<Audio> radioCache) {
        this.radioCache = radioCache;
    }

    public Register.RegistInfo getmRegistInfo() {
        return mRegistInfo;
    }

    public void setmRegistInfo(Register.RegistInfo mRegistInfo) {
        this.mRegistInfo = mRegistInfo;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before isDebuggable and initLesscode run, since both reach the application
        // through getInstance.
        mInstance = MyApplication.this;
        // 设置语音服务显示类
        BaseNewsAudioService.setResultActivityClass(MainActivity.class);

        // Created before the crash handler is installed, so restartApp can walk the list if a
        // crash comes during the rest of startup.
        activityList = new ArrayList<Activity>();
        Thread.setDefaultUncaughtExceptionHandler(handler);

        isDebug = isDebuggable();
        initLesscode();

        loadData();

    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {

            return false;
        }
        // A toast needs a looper, so it is shown from a fresh thread that prepares and runs its
        // own.
        new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                ToastHelper.showToastShort("很抱歉应用出现异常,即将重启");

                Looper.loop();
            }

        }.start();
        return true;
    }

    /**
     * 重启程序
     */
    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent restartIntent = PendingIntent.getActivity(MyApplication.mInstance.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) MyApplication.mInstance
                .getSystemService(Context.ALARM_SERVICE);
        // The alarm fires 500 ms from now on wall-clock time, after the process below has been
        // killed, and brings up SplashActivity in a new task.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent); // 0.5秒后重启应用
        MyApplication.getInstance().removeALLActivity();

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public static BaseNewsAudioService getAudioService() {
        return mInstance.audioService;
    }

    public static void setAudioService(BaseNewsAudioService audioService) {
        mInstance.audioService = audioService;
    }

    public int getVersionCode() {
        return getPackageInfo().versionCode;
    }

    public String getVersionName() {
        return getPackageInfo().versionName;
    }

    public PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        // On lookup failure an empty PackageInfo is returned, so callers get version code 0 and a
        // null version name instead of a null object.
        if (pi == null) {
            pi = new PackageInfo();
        }
        return pi;
    }

    private User.UserInfo currentUser = null;

    public User.UserInfo getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(User.UserInfo userInfo) {
        currentUser = userInfo;
    }

    public String getApitoken() {
        return PreferencesHelper.getInstance().getApitoken();
    }

    public void setApitoken(String apitoken) {

        PreferencesHelper.getInstance().saveApitoken(apitoken);
    }

    /**
     * 获取并保存 apitoken
     */
    public void loadData() {
        RetrofitHelper.GetTokenAPI().getapitoken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object response) throws Exception {
                        Token data = (Token) response;
                        // The token is used only when status is 1 and the data is non-empty. It is
                        // decrypted with a fixed RC4 key and stored in both PreferencesHelper and
                        // UserPreferences. Errors and completion are not acted on.
                        if (data.getStatus() == 1 && !"".equals(data.getData())) {

                            String token = RC4Util.decryRC4(data.getData(), "cdakr.cms1.1");
                            MyApplication.getInstance().setApitoken(token);
                            UserPreferences.getInstance().saveApiToken(token);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                });
    }


    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        // Duplicates are ignored, so adding the same activity twice keeps one entry.
        if (activityList.contains(activity) == false)
            activityList.add(activity);
    }

    public void removeNewsActivity() {
        for (int i = 0; i < activityList.size(); i++) {
            // Matching activities are finished but stay in the list.
            if (activityList.get(i) instanceof NewsDetailActivity)
                activityList.get(i).finish();
        }
    }

    public void removeActivity(Activity activity) {

        if (activityList.contains(activity)) {

            activityList.remove(activity);
            activity.finish();
        }
    }

    /**
     * 遍历所有Activity并finish
     */
    public void removeALLActivity() {
        for (Activity activity : activityList) {

            activity.finish();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public static boolean isDebuggable() {
        PackageManager pm = MyApplication.getInstance().getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(
                    MyApplication.getInstance().getPackageName(), 0);
            // True when the manifest marks the app debuggable; a failed lookup reports false.
            return 0 != (info.flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }


    private void initLesscode() {
        $.getInstance()
                .context(getApplicationContext())
                .http(5000, 5000)
                .build();
        LoggerEx.setIsShowLogFlag(isDebuggable());
        AudioAidlService.setActivityClass(ActivityFmMain.class);
        // The service is started and bound only when AppLess reports it is not already running; if
        // it is running, this method neither starts nor binds it.
        if (!AppLess.$runningService(AudioAidlService.class.getName())) {
            startService(new Intent(this, AudioAidlService.class));
            bindAppService();
        }
    }

    @Override
    public void onTerminate() {
        LoggerEx.eLogText("应用退出");
        // Unbinds before the superclass call, then ends the process with System.exit.
        unBindAppService();
        super.onTerminate();
        System.exit(0);//退出进程
    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // Wraps the binder in the AIDL proxy. Every call through it can throw RemoteException,
            // which the methods below catch and print.
            aidlManager = AudioManagerAidl.Stub.asInterface(iBinder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            aidlManager = null;
        }
    };

    /**
     * Only registers the listener; nothing is started here, and the call has no effect before the
     * service connects.
     */
    public void startAppService(AudioListenerAidl audioListener) {
        registerAidlListener(audioListener);
    }

    public void bindAppService() {
        Intent intent = new Intent();
        // The service is named by package and class name, so the explicit intent targets this
        // app's own AudioAidlService; BIND_AUTO_CREATE creates it if needed.
        intent.setClassName(AppLess.$pkgName(), "com.eltalor.media.AudioAidlService");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unBindAppService() {
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    public void registerAidlListener(AudioListenerAidl audioListenerAidl) {
        if (aidlManager != null) {
            try {
                aidlManager.registerListener(audioListenerAidl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void unRegisterAidlListener(AudioListenerAidl audioListener) {
        if (aidlManager != null) {
            try {
                aidlManager.unregisterListener(audioListener);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendAppServiceData(AudioControlAidl audioControl) {
        if (aidlManager != null) {
            try {
                aidlManager.operation(audioControl);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopAudio() {
        AudioControlAidl audioControlAidl = new AudioControlAidl();
        // Sends the play-pause status string to the service; with no connection the command is
        // dropped.
        audioControlAidl.setStatus("activity_server_play_pause");
        MyApplication.getInstance().sendAppServiceData(audioControlAidl);
    }
}
