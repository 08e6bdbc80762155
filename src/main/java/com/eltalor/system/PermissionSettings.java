/*
 * Checks one Android permission or setting at a time. When the user must act, it opens the
 * matching system settings screen; when the condition already holds, it calls isReqSettingAble on
 * the callback given to setReqSetting. The callback lives on the shared instance from getInstance,
 * so setReqSetting must run before a req method for the callback to fire, and a later
 * setReqSetting replaces it for every caller. No callback fires from here after the user returns
 * from settings, so the outcome has to be checked with another call. callDirectly and
 * setTTSSetting are static and use no state.
 */
package com.eltalor.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.eltalor.os.AppLess;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;

public class PermissionSettings {

    /**
     * The shared instance, created on the first getInstance call.
     */
    public static PermissionSettings permissionSet;
    /**
     * Callback for "condition already met". When it is null, that result is dropped without
     * notice.
     */
    public ReqSettingInterFace reqParam;

    /**
     * 单例 获取
     */
    public static PermissionSettings getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (permissionSet == null) {
            synchronized (PermissionSettings.class) {
                permissionSet = new PermissionSettings();
            }
        }
        return permissionSet;
    }

    /**
     * 设置回调
     */
    public PermissionSettings setReqSetting(ReqSettingInterFace reqSettingInterFace) {
        this.reqParam = reqSettingInterFace;
        // Returns the shared instance so calls can chain, e.g.
        // getInstance().setReqSetting(cb).reqSetGPS(activity).
        return permissionSet;
    }

    /**
     * 所有文件访问权限
     */
    public void reqManageAllFile(final Activity mActivity) {
        // All-files access exists only from Android 11 (R). On earlier versions, or when access is
        // already granted, the callback fires at once. Otherwise a dialog asks first, and only its
        // confirm button opens the settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                !Environment.isExternalStorageManager()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage("本程序需要您同意允许访问所有文件权限")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // The package: URI built from AppLess.$pkgName sends settings to this
                            // one app's all-files page instead of a list.
                            Uri uri = Uri.parse("package:" + AppLess.$pkgName());
                            Intent i = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                            mActivity.startActivity(i);
                        }
                    }).show();
        } else {
            if (reqParam != null) reqParam.isReqSettingAble();
        }
    }

    /**
     * 电话拨号
     */
    public static void callDirectly(Context context, String str) {
        // ACTION_CALL places the call without a confirm screen and needs the CALL_PHONE
        // permission. str is appended to tel: exactly as given.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + str));
        context.startActivity(intent);
    }

    /**
     * Reports whether usage-stats access is allowed for this uid and package. On KITKAT and below
     * the check is skipped and mode stays 0. MODE_ALLOWED is 0, so the method returns true on
     * those versions.
     */
    private boolean hasSetAPPState() {
        AppOpsManager appOps = (AppOpsManager) $.sAppContext.getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), AppLess.$pkgName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * 应用使用情况访问权限
     */
    public void reqSetAPPState(Context context) {
        // The usage access settings open only when access is missing; otherwise the callback
        // fires.
        if (!hasSetAPPState()) {
            Uri uri = Uri.parse("package:" + AppLess.$pkgName());
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, uri);
            context.startActivity(intent);
        } else {
            if (reqParam != null) reqParam.isReqSettingAble();
        }
    }

    /**
     * GPS 开关
     */
    public void reqSetGPS(Activity mActivity) {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);

        // Only the GPS provider is checked, so network-based location being on does not count as
        // enabled.
        boolean isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isOpen) {
            if (reqParam != null) reqParam.isReqSettingAble();
        } else {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
    }

    /**
     * APK 安装
     */
    public void reqApkInstall() {
        String pkgAll = AppLess.$pkgName();
        PackageManager packageManager;
        // From Android 8 (O), installing packages needs this app's own unknown-sources permission.
        // Earlier versions skip the check, and the callback fires at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            packageManager = $.sAppContext.getPackageManager();
            boolean canInstall = packageManager.canRequestPackageInstalls();
            if (canInstall) {
                if (reqParam != null) reqParam.isReqSettingAble();
            } else {
                Uri uri = Uri.parse("package:" + pkgAll);
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                // NEW_TASK is set because the intent is started from $.sAppContext rather than
                // from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                $.sAppContext.startActivity(intent);
            }
        } else {
            if (reqParam != null) reqParam.isReqSettingAble();
        }
    }

    public void requestAlarmManage(Context context) {
    }

    /**
     * 显示在其它APP上层
     */
    public void reqInstallApkDrawOverlays(final Activity mActivity) {
        // Overlay permission is checked from Android 6 (M). On earlier versions, or when it is
        // already granted, the callback fires directly. Otherwise a confirm dialog leads to this
        // app's overlay settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays($.sAppContext)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("是否设置 在其他应用的上层显示!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                intent.setData(Uri.parse("package:" + AppLess.$pkgName()));
                                // resolveActivity returns null when no activity handles the
                                // action; in that case startActivity is skipped, but the settings
                                // path hint is still logged.
                                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                                    mActivity.startActivity(intent);
                                }
                                LoggerEx.eLogText("请设置 通用 -- 应用管理 -- 更多 -- 配置应用 --- 在其他应用的上层显示 ---"
                                                + $.sAppContext.getPackageName()
                                                + "-- 运行在其他应用的上层显示"
                                );
                            }
                        }).show();
            } else {
                if (reqParam != null) reqParam.isReqSettingAble();
            }
        } else {
            if (reqParam != null) reqParam.isReqSettingAble();
        }
    }

    /**
     * 设置语音合成
     */
    public static void setTTSSetting(Context context) {
        // Opens text-to-speech settings by their action string. startActivity throws if no
        // activity handles that action.
        Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        context.startActivity(intent);
    }
}
