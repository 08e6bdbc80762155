/*
 * Static helpers about other installed apps: whether one is installed, whether it is installed and
 * not stopped, logging recent app usage, and launching an app by its package name. Every method
 * goes through $.sAppContext. The installed check relies on AppLess.$driverAllPkg, the stopped
 * check reads ApplicationInfo flags, usage comes from UsageStatsManager, and launching resolves
 * the package's launcher activity.
 */
package com.eltalor.os;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;

import java.util.List;

public class AppManage {

    /**
     * 判断APP是否已安装（非系统应用）
     *
     * @param packageName 项目包名
     * @return 是否已安装
     */
    public static boolean $aliveApp(String packageName) {
        // Uses AppLess's non-system list, so system apps always report false.
        List<String> pName = AppLess.$driverAllPkg();
        return pName.contains(packageName);
    }

    /**
     * 判断APP是否正在运行
     *
     * @param packageName 项目包名
     * @return 是否运行
     */
    public static boolean $runningAppQ(String packageName) {

        PackageManager p = $.sAppContext.getPackageManager();
        List<PackageInfo> pList = p.getInstalledPackages(0);
        for (int i = 0; i < pList.size(); i++) {
            PackageInfo pInfo = pList.get(i);
            // Keeps the text before the first colon, for example "com.a:remote" becomes "com.a".
            String pName = pInfo.packageName.split(":")[0];
            // 屏蔽系统应用及已停止的应用
            boolean notSystem = (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
            boolean notUpdatedSystem = (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
            boolean notStopped = (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) == 0;
            // Only apps with none of the three flags are compared. "Running" here means installed,
            // not a system app, and without FLAG_STOPPED; no process list is read.
            if (notSystem && notUpdatedSystem && notStopped) {
                // 判断是否安装过
                if (packageName.equals(pName)) {
                    LoggerEx.eLogText("正在运行 应用-------------:" + pName);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 输出最近10秒内的应用使用记录，始终返回空字符串
     */
    public static String getTopAppPKG() {
        UsageStatsManager usageStatsManager = (UsageStatsManager) $.sAppContext.getSystemService(Context.USAGE_STATS_SERVICE);
        long currentTime = System.currentTimeMillis();
        // Covers the last 10000 ms ending now. Each entry's package name is logged, and the result
        // never affects the returned "".
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, currentTime - 10000, currentTime);

        for (UsageStats app : stats) {
            LoggerEx.eLogText("UsageStats:"+app.getPackageName());
        }

        return "";
    }


    // 【通过包名启动一个应用】
    public static void doStartApplicationWithPackageName(String packagename) {
        // 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
        PackageInfo packageinfo = null;
        try {
            packageinfo = $.sAppContext.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves packageinfo null, so the method returns without launching
            // anything.
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = $.sAppContext.getPackageManager().queryIntentActivities(resolveIntent, 0);

        // Takes the first launcher activity resolved for the package. With none, nothing is
        // started.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            $.sAppContext.startActivity(intent);
        }
    }

}
