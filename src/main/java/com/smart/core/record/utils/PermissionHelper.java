/*
 * Checks a set of runtime permissions and reports the outcome to a PermissionListener.
 * requestPermissions stores the listener and the full array, calls doAfterGrand at once if nothing
 * is missing, and otherwise shows the optional rationale toast and asks only for the missing ones
 * under a fixed request code. handleRequestPermissionsResult must be forwarded from the Activity;
 * it ignores other request codes and reports either the stored full array as granted or the denied
 * subset.
 */
package com.smart.core.record.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.smart.core.tools.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请一组运行时权限, 结果由 Activity 的 onRequestPermissionsResult 交回 handleRequestPermissionsResult.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 0x5a1;
    private final Activity activity;
    private PermissionListener listener;
    private String[] permissions;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void requestPermissions(String rationale, PermissionListener listener, String... permissions) {
        this.listener = listener;
        this.permissions = permissions;
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            // 录音文件写在应用自己的目录, Android 11 起写外部存储的权限不再授予也不需要
            boolean unneeded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p);
            if (!unneeded && ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // Called synchronously here, so the listener may run before requestPermissions
            // returns.
            listener.doAfterGrand(permissions);
            return;
        }
        if (rationale != null) {
            ToastHelper.showToastShort(rationale);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result, which the platform delivers when the request is interrupted, is
        // reported as a denial with an empty array.
        if (denied.isEmpty() && grantResults.length > 0) {
            listener.doAfterGrand(this.permissions);
        } else {
            listener.doAfterDenied(denied.toArray(new String[0]));
        }
    }

    public interface PermissionListener {
        void doAfterGrand(String... permission);

        void doAfterDenied(String... permission);
    }
}
