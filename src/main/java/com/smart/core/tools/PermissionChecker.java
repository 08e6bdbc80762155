/*
 * Checks six runtime permissions, asks for those not yet granted, and reports how the request
 * ended. checkPermission gathers the denied permissions and their display labels. It then either
 * shows a dialog whose OK button starts the request or starts it at once. The host Activity must
 * forward its onRequestPermissionsResult callback here so that a partial grant is reported with a
 * toast.
 */
package com.smart.core.tools;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.eltalor.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {
    private Activity mActivity;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    public PermissionChecker(Activity activity) {
        mActivity = activity;
    }

    /**
     * An empty result array counts as not granted, as does any single denied entry.
     */
    private boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1){
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true only when all six are already granted; otherwise it starts the request flow and
     * returns false before the user answers.
     */
    public boolean checkPermission() {
        boolean permissionGranted = true;
        final List<String> deniedPermissions=new ArrayList<>();
        List<String> permissionsList = new ArrayList<>();
        // Each failed check appends the permission to permissionsList and its label to
        // deniedPermissions, so both lists keep the same order and length.
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            deniedPermissions.add("相机权限");
        if (!addPermission(permissionsList, Manifest.permission.RECORD_AUDIO))
            deniedPermissions.add("麦克风权限");
        if (!addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE))
            deniedPermissions.add("获取手机状态权限");
        if (!addPermission(permissionsList, Manifest.permission.CALL_PHONE))
            deniedPermissions.add("获取打电话权限");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_FINE_LOCATION))
            deniedPermissions.add("获取定位权限");
        if (!addPermission(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION))
            deniedPermissions.add("获取访问GPS权限");


        if(deniedPermissions.size()>0){
            permissionGranted=false;
            // Labels follow the app name joined with ", ", e.g. camera and microphone denied give
            // "...以下权限:相机权限, 麦克风权限".
            String message = "您需要授予" + mActivity.getString(R.string.app_name) + "以下权限:" + deniedPermissions.get(0);
            for (int i = 1; i < deniedPermissions.size(); i++) {
                message = message + ", " + deniedPermissions.get(i);
            }

            // Only the first denied permission decides. When the system would not show a rationale
            // for it, the dialog appears and the request starts only on OK; Cancel requests
            // nothing.
            if (!mActivity.shouldShowRequestPermissionRationale(permissionsList.get(0))) {
                showMessageOKCancel(message,
                        (dialog, which) ->
                                mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS));
                return false;
            }
            mActivity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            return false;
        }

        return permissionGranted;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener){
        new AlertDialog.Builder(mActivity)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Returns false and appends the permission when it is not granted; returns true and leaves the
     * list unchanged otherwise.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        }
        return true;
    }

    /**
     * Other request codes are ignored, so the code must match the one used in checkPermission.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            if (!verifyPermissions(grantResults)) {
                ToastHelper.showToastShort("部分权限需要被授权");
            }
        }

    }
}
