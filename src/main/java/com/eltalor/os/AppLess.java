/*
 * Static helpers that query PackageManager and ActivityManager about this app and other apps. Most
 * of them use $.sAppContext; the signature helpers take a Context and the binding helpers take an
 * Activity. Lookups of the app's own package treat NameNotFoundException as impossible and rethrow
 * it as AssertionError. $driverAllPkg, $avilible and getPackageInfo consider only installed
 * packages without FLAG_SYSTEM. The service and task helpers match running entries by comparing
 * class or package names.
 */
package com.eltalor.os;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;

import java.util.ArrayList;
import java.util.List;

/***
 * 应用相关接口
 */
public final class AppLess {

    /**
     * Get the share user id
     *
     * @return share user id
     */
    public static String $sharedUserId() {
        // Starts as null. A package without a shared user id ends up as "" rather than null.
        String sharedUserId = null;
        PackageManager pm = $.sAppContext.getPackageManager();
        try {
            String pkgName = $pkgName();
            PackageInfo mPackageInfo = pm.getPackageInfo(pkgName, 0);
            sharedUserId = mPackageInfo.sharedUserId;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists, so a lookup failure is treated as an assertion
            // failure.
            throw new AssertionError(e);
        }
        return sharedUserId == null ? "" : sharedUserId;
    }

    /**
     * 获取后台service是否在运行
     *
     * @param serviceName
     * @return
     */
    public static boolean $runningService(String serviceName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) $.sAppContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 running services are returned, so a service beyond that limit reports false.
        // An empty list returns false straight away.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(100);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Exact match on the fully qualified class name, for example "com.x.PlayService". A
            // short or simple name never matches.
            if (serviceList.get(i).service.getClassName().toString().equals(serviceName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    public static boolean isTopActivity(String packageName) {

        ActivityManager manager = (ActivityManager) $.sAppContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the single top task. getShortClassName gives ".ui.MainActivity" when the
        // activity lies inside its package, so an argument of "MainActivity" matches it through
        // endsWith.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        String topClassName = null;

        if (null != runningTaskInfos && !runningTaskInfos.isEmpty()) {
                topClassName = runningTaskInfos.get(0).topActivity.getShortClassName();
        }

        if (null == topClassName) {
            return false;
        }

        return topClassName.endsWith(packageName);
    }


    /**
     * 开启服务
     *
     * @param serviceName
     */
    public static void startServer(String serviceName, Class<?> cls) {
        // serviceName must be the full class name that $runningService compares, normally
        // cls.getName(). If the service is already running, its name is only logged and nothing is
        // started.
        if ($runningService(serviceName)) {
            LoggerEx.eLogText(serviceName);
        } else {
            // 启动Service
            Intent intent = new Intent($.sAppContext, cls);
            $.sAppContext.startService(intent);
        }
    }

    /**
     * 绑定服务
     *
     * @param clz
     */
    public static void bindService(Activity clz, Intent intent,
                                   ServiceConnection serviceConnection) {
        // BIND_AUTO_CREATE creates the service if needed. Undo the binding with unBindService,
        // passing the same ServiceConnection.
        clz.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 解绑服务
     *
     * @param clz
     */
    public static void unBindService(Activity clz,
                                     ServiceConnection serviceConnection) {

        clz.unbindService(serviceConnection);// 解绑
    }

    /**
     * 把应用的 task 切换到前台
     */
    public static void appMoveTop(String appPackage) {
        ActivityManager am = (ActivityManager) $.sAppContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 tasks and moves the first one whose top activity belongs to appPackage
        // to the front; later matches are ignored.
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : taskInfoList) {
            if (task.topActivity.getPackageName().equals(appPackage)) {
                LoggerEx.eLogText("找到控制应用的 task，并将它切换到前台：" + task.topActivity.getPackageName());
                // 将目标应用的任务切换到前台
                am.moveTaskToFront(task.id, 0);
                break;
            }
        }
    }

    /**
     * 从已安装的apk中获取第三方应用的包名
     *
     */
    public static List<String> $driverAllPkg() {
        PackageManager packageManager = $.sAppContext.getPackageManager();//获取packagemanager
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> nonSystemPackage = new ArrayList<String>();
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {//将包名逐一取出
                PackageInfo pInfo = packageInfoList.get(i);

                // Packages with FLAG_SYSTEM are skipped. Updated system apps also carry this flag,
                // so they are excluded too.
                if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                } else {
                    nonSystemPackage.add(pInfo.packageName);//如果非系统应用，则添加至nonSystemPackage
                }
            }
        }

        return nonSystemPackage;
    }

    /**
     * 判断pname对应的apk是否存在
     *
     */
    public static boolean $avilible(String targetPName) {
        // Rebuilds the full package list on every call and matches the name exactly, so system
        // packages always give false.
        List<String> pName = $driverAllPkg();
        return pName.contains(targetPName);
    }

    /**
     * 根据包名获取PackageInfo
     *
     */
    public static PackageInfo getPackageInfo(String targetPName) {
        PackageManager packageManager = $.sAppContext.getPackageManager();//获取packagemanager
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo pInfo = packageInfoList.get(i);
                if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                } else {
                    // Case-insensitive, unlike $avilible. Returns null for a system package or a
                    // package that is not installed.
                    if (pInfo.packageName.equalsIgnoreCase(targetPName))
                        return pInfo;
                }
            }
        }
        return null;
    }

    /**
     * Get the package name
     *
     * @return packageName
     */
    public static String $pkgName() {
        return $.sAppContext.getPackageName();
    }

    /**
     * Get the application name
     *
     * @return application name
     */
    public static String $appname() {
        String pkgName = $pkgName();
        String name = null;
        try {
            PackageManager pm = $.sAppContext.getPackageManager();
            name = pm.getApplicationLabel(pm.getApplicationInfo(
                    pkgName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Other exceptions are printed and the method returns null instead of a label.
            throw new AssertionError(e);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Get the version code
     *
     * @return version code
     */
    public static int $vercode() {
        String pkgName = $pkgName();
        try {
            PackageManager pm = $.sAppContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Get the version name
     *
     * @return version name
     */
    public static String $vername() {
        String pkgName = $pkgName();
        try {
            PackageManager pm = $.sAppContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Programing get apk signature.
     *
     * @param context
     * @return
     */
    public static Signature $sign(Context context) {
        Signature sig = null;
        try {
            PackageManager pkgMgr = context.getPackageManager();
            PackageInfo info = pkgMgr.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Takes only the first signature. Any failure, including an empty signature array, is
            // caught and the method returns null.
            sig = info.signatures[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sig;
    }

    /*
     * compare signature by hashcode
     */
    public static boolean $signCheckWithHashCode(Context context, int hashCode) {
        Signature sig = $sign(context);
        // Compares the value of Signature.hashCode with a value stored by the caller.
        return sig.hashCode() == hashCode;
    }


    public static void $clearSharedPreference(Context context) {

    }

    public static void $clearCache(Context context) {

    }

    public static void $clearFiles(Context context) {

    }

    /**
     * clear SharedPreference and Cache
     */
    public static void $clear(Context context) {
        $clearCache(context);
        $clearFiles(context);
        $clearSharedPreference(context);
    }

}
