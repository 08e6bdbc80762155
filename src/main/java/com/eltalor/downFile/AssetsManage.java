/*
 * Copies the bundled server.apk from the app's assets to the APK folder defined in FileLess,
 * unless AppManage.$aliveApp reports true for PKG_NAME, and logs the outcome. Copy failures come
 * back as a false result rather than as exceptions.
 */
package com.eltalor.downFile;

import android.content.Context;

import com.eltalor.os.AppManage;
import com.eltalor.tools.LoggerEx;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 将 assets 内的 apk 拷贝到指定目录
 */
public class AssetsManage {
    public static final String PKG_NAME = "com.smart.reshouboxservice";
    public static final String FILENAME = "server.apk";

    /**
     * 将文件夹内的文件，放置到指定位置
     */
    public static void insetApk(Context context){
        if (!AppManage.$aliveApp(PKG_NAME)){
            // Joins SD_PATH_APK and FILENAME with a slash; nothing here creates that folder.
            String apkAbsPath = String.format("%1$s/%2$s", FileLess.SD_PATH_APK,FILENAME);
            if (AssetsManage.copyApkFromAssets(context, FILENAME, apkAbsPath)){
                //拷贝apk成功
                LoggerEx.eLogText("拷贝 assets 内 ‘fileName’ 可用 apk:" + apkAbsPath);
            }else {
                LoggerEx.eLogText("文件不可用");
            }
        }else {
            LoggerEx.eLogText("app已安装");
        }
    }

    /**
     * 功能描述：将 assets 目录下的文件拷贝到指定路径
     */
    public static boolean copyApkFromAssets(Context context, String fileName, String path) {
        boolean copyIsFinish = false;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(fileName);
            File file = new File(path);
            // Throws IOException if the parent folder is missing, which leads to a false result.
            // An existing file is kept and then truncated when the output stream opens it.
            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int i = 0;
            // read returns -1 at the end of the stream, which ends the loop after the last chunk.
            while ((i = is.read(buffer)) > 0) {
                fos.write(buffer, 0, i);
            }
            fos.close();
            is.close();
            copyIsFinish = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Covers the error path, where the explicit closes above are skipped.
            closeQuietly(fos);
            closeQuietly(is);
        }
        return copyIsFinish;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
