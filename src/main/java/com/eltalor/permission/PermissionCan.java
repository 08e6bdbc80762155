/*
 * Checks Android runtime permissions in groups chosen by request code and reports the outcome
 * through a callback. A caller sets a context and a ReqPermissionInterFace on the shared instance,
 * then asks by code. requestPermissionPass maps the code to a permission array, and
 * canPermissionPass then reports that all are granted, hands the array to the callback to request,
 * or shows a dialog naming the features that cannot be used. The is_request flag is shared state:
 * canPermissionPass and savePermissionPass reset and lower it, and showDialogContent reads it.
 * Root detection and an su launch sit alongside.
 */
package com.eltalor.permission;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.eltalor.db.UserPreferences;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.ViewTool;

import java.io.File;
import java.util.ArrayList;

public class PermissionCan {

    /**
     * Receives the outcome of canPermissionPass; when it is null the callbacks are skipped, but
     * the boolean result still reports the outcome.
     */
    public ReqPermissionInterFace reqParam;
    /**
     * Becomes false when a denied permission's stored first-request flag reads false
     * (canPermissionPass) or a permission is still denied (savePermissionPass); it decides between
     * requesting again and showing the dialog.
     */
    public boolean is_request = true;
    /**
     * Used for dialogs, toasts and the checks in savePermissionPass, so setmContext must run
     * before those.
     */
    public Context mContext;
    public ProgressDialog progress_dialog;

    public boolean isRequest() {
        return is_request;
    }

    /**
     * Returns the static shared instance rather than this, so chaining off getInstance() stays on
     * one object.
     */
    public PermissionCan setmContext(Context context) {
        this.mContext = context;
        return  permissionCan;
    }

    public static PermissionCan permissionCan;
    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static PermissionCan getInstance(){
        if(permissionCan ==null){
            synchronized (PermissionCan.class) {
                permissionCan =new PermissionCan();
            }
        }
        return permissionCan;
    }


    /**
     * Example: REQUEST_CODE_CW checks read storage, write storage and camera.
     */
    public boolean requestPermissionPass(int requestCode){
       String [] permission=getPerMore(requestCode);
        return canPermissionPass(permission,requestCode);
   }

    /**
     * Checks write storage only, without prompting, showing a dialog or touching is_request.
     */
    public boolean requestWPermissionNotRequest(Activity activity){
        return canPermissionPassNotRequest(activity, REQUEST_CODE_W);
    }



    //一次性申请多个权限
    public static final int REQUEST_CODE_W = 10000;
    public static final int REQUEST_CODE_WR= 10002;
    public static final int REQUEST_CODE_CW = 10003;
    public static final int REQUEST_CODE_VOD = 10004;
    public static final int REQUEST_CODE_LOCATION = 10005;
    public static final int REQUEST_CODE_AW = 10006;
    public static final int REQUEST_CODE_CALL = 10007;
    public static final int REQUEST_CODE_ROOT = 11000;
    public static final int REQUEST_CODE_ALL = 12000;
    /**
     * Permission groups returned by getPerMore; for example, permissions_audio pairs write storage
     * with the microphone.
     */
    public String[]permissions_storage_w={
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public String[]permissions_storage={
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    public String[]permissions_camera={
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    public String[]permissions_location={
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    public String[]permissions_location_ht={
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    public String[]permissions_audio_camera={
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };
    public String[]permissions_audio={
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };
    public String[]permissions_call={
            Manifest.permission.CALL_PHONE,
    };
    public String[]permissions_reboot={
            Manifest.permission.REBOOT,
    };

    public String[]permissions_all={
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    //根据请求的requestCode得到相应的权限
    private String[] getPerMore(int requestCode){
        // Codes without a case fall back to read and write storage, so 10001 yields
        // permissions_storage.
        String [] permission=permissions_storage;
        switch (requestCode) {
            case REQUEST_CODE_W://存储权限
                permission=permissions_storage_w;
                break;
            case REQUEST_CODE_WR://存储权限
                permission=permissions_storage;
                break;
            case REQUEST_CODE_CW:
                permission=permissions_camera;
                break;
            case REQUEST_CODE_VOD:
                permission=permissions_audio_camera;
                break;
            case REQUEST_CODE_LOCATION:
                permission=permissions_location;
                break;
            case REQUEST_CODE_AW:
                permission=permissions_audio;
                break;
            case REQUEST_CODE_CALL:
                permission=permissions_call;
                break;
            case REQUEST_CODE_ROOT:
                permission=permissions_reboot;
                break;
            case REQUEST_CODE_ALL:
                permission=permissions_all;
                break;
        }
        return permission;
    }



    /**
     * Every permission is checked, not just the first denied one, so noGrantedPermissions lists
     * all missing ones for the dialog.
     */
    public boolean canPermissionPass(final String[] permissions, final int code){
       ArrayList<String> noGrantedPermissions = new ArrayList<>();
        // Reset first so that a false left by an earlier call does not carry into this one.
        is_request = true;
        for(int i=0;i<permissions.length;i++ ){
            if(ContextCompat.checkSelfPermission($.sAppContext, permissions[i])!= PackageManager.PERMISSION_GRANTED){
                noGrantedPermissions.add(permissions[i]);
                // Only a false stored flag changes is_request, so one such permission is enough to
                // switch from requesting to the dialog.
                if(!UserPreferences.getInstance().getPermissionFirstRequest(permissions[i])){
                    is_request=UserPreferences.getInstance().getPermissionFirstRequest(permissions[i]);}
            }
        }
        if(noGrantedPermissions.size()==0){
            //所有权限都授予
            if(reqParam!=null){
                reqParam.isPermissionsAble();
            }
            return true;
        }else{
            if(isRequest()){
                if(reqParam!=null){
                    // The full array is passed, including permissions already granted, along with
                    // code; the callback performs the actual request.
                    reqParam.requestPermissions(permissions,code);
                }
            }else{
                //显示不可再申请
                    showDialogContent(noGrantedPermissions);

            }
            return false;
        }
    }
    public boolean canPermissionPassNotRequest(Activity activity,int code){
        String [] per=getPerMore(code);
        for(int i=0;i<per.length;i++ ){
            // Returns at the first missing permission.
            if(ContextCompat.checkSelfPermission(activity, per[i])!= PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }
    //对其权限描述
    public void showDialogContent(ArrayList<String> deniedPermissions){

        // Each denied permission may append one line to each builder, and the two builders are
        // joined into one message. Example: denied CAMERA and RECORD_AUDIO give two feature lines,
        // then the settings heading with 相机 and 麦克风.
        StringBuilder featuresText = new StringBuilder("您当前无法使用以下功能：");
        StringBuilder settingsText = new StringBuilder("\n请在权限设置中打开：");
        for(String per:deniedPermissions){
            getDialogDes(per,settingsText,featuresText);
        }
        settingsText.append("\n否则无法使用此功能。");
        // Built with mContext, so that must be a context able to host a dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(featuresText.append(settingsText).toString());
        builder.setTitle("");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Shown only while is_request is false; otherwise the message is built and dropped.
        if(!is_request){
            builder.create().show();
        }
    }


    /**
     * Permissions without a case, such as READ_EXTERNAL_STORAGE, CALL_PHONE and REBOOT, add
     * nothing. Both location permissions append the same pair of lines, so when both are denied
     * the entry appears twice.
     */
    public void getDialogDes(String permission,StringBuilder settingsText,StringBuilder featuresText){
        switch (permission) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:{
                    featuresText.append("\n\t照片、媒体内容和文件");
                    settingsText.append("\n\t储存");
                }
                break;
                case Manifest.permission.CAMERA:{
                    settingsText.append("\n\t相机");
                    featuresText.append("\n\t拍摄照片和录制视频");

                }

                break;
                case Manifest.permission.RECORD_AUDIO:{
                    settingsText.append("\n\t麦克风");
                    featuresText.append("\n\t录制音频");

                }

                break;
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                case Manifest.permission.ACCESS_FINE_LOCATION:{
                    settingsText.append("\n\t位置信息");
                    featuresText.append("\n\t获取位置信息");

                }
                break;
                case Manifest.permission.REBOOT:
                break;
            }
       }
    /*
	 * 记录被拒绝的权限，全部已授予时返回true
	 */
    public boolean savePermissionPass( int code) {
        // Starts true and drops to false on any denied permission, so the result is true only when
        // the whole group for code is granted.
        is_request = true;
        String[] permissions = getPerMore(code);
        for(int i=0;i<permissions.length;i++ ){
            if (ContextCompat.checkSelfPermission(mContext, permissions[i])!= PackageManager.PERMISSION_GRANTED) {
                // Each denied permission is stored, and canPermissionPass later reads this back
                // through getPermissionFirstRequest.
                UserPreferences.getInstance().savePermissionFirstRequest(permissions[i]);
                is_request = false;}
        }
        if(!is_request){
            // One toast per call, however many permissions were denied.
            ViewTool.showToastShort(mContext,"您拒绝了权限请求此功能将无法使用");
        }
        return is_request;
    }

    //探测是否系统已经root
    public boolean is_root() {
        boolean rooted = false;
        try
        {
            // Counts as rooted when an su binary exists at either path; an exception during the
            // check is logged and leaves the result false.
            if ( (!new File("/system/bin/su").exists())
                    && (!new File("/system/xbin/su").exists()))
            {
                rooted = false;
            } else
            {
                rooted = true;
            }
        }catch (Exception e) {
            LoggerEx.eLogText(e.getMessage());
        }
        return rooted;
    }
    public void get_root(Context context) {
        if (is_root()) {
            Toast.makeText(context, "已经具有ROOT权限!", Toast.LENGTH_LONG).show();
        } else {
            try {
                // The dialog is cancelable and indeterminate. exec returns once the process
                // starts, so the dialog closes right away, not when su finishes.
                progress_dialog = ProgressDialog.show(context, "", "正在获取ROOT权限...", true, true);

                Runtime .getRuntime().exec("su");
                progress_dialog.dismiss();
            } catch (Exception e) {
                progress_dialog.dismiss();
                Toast.makeText(context, "获取ROOT权限时出错!", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Like setmContext, returns the shared static instance for chaining.
     */
    public PermissionCan setReqParam(ReqPermissionInterFace reqParam) {
        this.reqParam=reqParam;
        return permissionCan;
    }
}
