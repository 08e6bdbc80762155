/*
 * Asks the server for a newer app version and, once the user confirms, downloads the package
 * through the system DownloadManager and opens the installer. checkUpdateInfo starts the flow, and
 * its response leads either to the dialog or to a status 0 callback. The dialog buttons either
 * call download and report 1 or report 2. A broadcast receiver registered by download opens the
 * finished file, and callBack skips a null listener.
 */
package com.smart.core.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.smart.core.cmsdata.api.v1_1.RetrofitHelper;
import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.page.base.MyApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 版本升级: 取 app/getappversion, 有新版本时提示, 确认后用 DownloadManager 下载安装包并打开安装.
 * 回调: 0 已是最新版本, 1 开始下载, 2 用户取消.
 */
public class UpdateHelper {

    private final Activity activity;
    private final ChooseListener listener;

    public UpdateHelper(Activity activity, ChooseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void checkUpdateInfo() {
        String time = DateUtil.getTempDate();
        Map<String, String> map = new HashMap<>();
        // Each request carries a fresh uuid and an apitoken made by hashing the timestamp joined
        // with the stored token; the same timestamp is sent as time.
        map.put("uuid", UUID.randomUUID().toString());
        map.put("apitoken", StringUtil.md5(time + MyApplication.getInstance().getApitoken()));
        map.put("time", time);
        RetrofitHelper.getImgAPI().getReslut(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AppUpdateReslut>() {
                    @Override
                    public void accept(AppUpdateReslut result) {
                        // An update is offered only when status is 1 and the data's versioncode is
                        // above the installed one. Anything else, including a null result, reports
                        // 0.
                        if (result != null && result.getStatus() == 1 && result.getData() != null
                                && result.getData().getVersioncode() > MyApplication.getInstance().getVersionCode()) {
                            showUpdateDialog(result.getData());
                        } else {
                            callBack(0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request only shows a toast; the listener is not called.
                        ToastHelper.showToastShort("获取版本信息失败");
                    }
                });
    }

    private void showUpdateDialog(final AppUpdateReslut.AppUpdate update) {
        // No dialog is built for an activity that is already closing, and no callback is made
        // then.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + (update.getVersionname() == null ? "" : update.getVersionname()))
                .setMessage(update.getDes() == null ? "" : update.getDes())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // download runs before status 1 is reported, including when it stops early
                        // on an empty url.
                        download(update.getUrl());
                        callBack(1);
                    }
                })
                .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack(2);
                    }
                })
                .show();
    }

    private void download(String url) {
        if (StringUtil.isEmpty(url)) {
            ToastHelper.showToastShort("下载地址无效");
            return;
        }
        // The download service and the receiver use the application context, so they stay valid
        // after the activity closes.
        final Context app = activity.getApplicationContext();
        final DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in the public Downloads folder, named after the package with .apk
        // appended.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, app.getPackageName() + ".apk");
        final long id = dm.enqueue(request);
        ToastHelper.showToastShort("正在下载新版本");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE is broadcast for every download, so events for other
                // ids are ignored.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != id) {
                    return;
                }
                // The receiver unregisters on its first matching event, so it handles one download
                // only.
                context.unregisterReceiver(this);
                // getUriForDownloadedFile gives null when the download did not succeed, and then
                // nothing is opened.
                Uri apk = dm.getUriForDownloadedFile(id);
                if (apk != null) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(apk, "application/vnd.android.package-archive");
                    // NEW_TASK is needed because the installer is started from a non-activity
                    // context, and the read grant lets the installer open the content URI.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(install);
                }
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From Android 13 an export flag is passed; the completion broadcast comes from the system
        // download service, outside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            app.registerReceiver(receiver, filter);
        }
    }

    private void callBack(int status) {
        if (listener != null) {
            listener.ChooseCallBack(status);
        }
    }

    public interface ChooseListener {
        void ChooseCallBack(int status);
    }
}
