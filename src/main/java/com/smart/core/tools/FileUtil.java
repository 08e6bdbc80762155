/*
 * Walks the app cache directory recursively to measure and format its size, deletes single files
 * or whole directory trees, and hands new files to the media scanner.
 */
package com.smart.core.tools;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.smart.page.base.SmartContent;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存目录的大小与清理, 文件删除, 通知媒体库.
 */
public class FileUtil {

    /** 缓存目录 SmartContent.APP_CACHE_PATH 的大小; 空时为 "0M". */
    public static String getCacheSize() {
        long size = sizeOf(new File(SmartContent.APP_CACHE_PATH));
        // A missing directory also measures 0 and so gives "0M".
        if (size <= 0) {
            return "0M";
        }
        if (size < 1024 * 1024) {
            // Below one megabyte the size is shown in kilobytes with two decimals: 1536 bytes
            // gives "1.50K", while 3145728 bytes gives "3.00M".
            return String.format(Locale.US, "%.2fK", size / 1024f);
        }
        return String.format(Locale.US, "%.2fM", size / 1024f / 1024f);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        // listFiles returns null for an unreadable directory, which then counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** 删除目录 (连同其中所有文件) 或单个文件. */
    public static void deleteFile(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // Children are removed first because File.delete cannot remove a directory that is not
        // empty. For a plain file listFiles returns null, so only the file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static void removeFile(String path) {
        if (path != null && path.length() > 0) {
            File file = new File(path);
            // Only regular files are removed; a directory path is left alone.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /** 让新录制的文件出现在相册里. */
    public static void MediaScanner(Context context, File file) {
        // The application context is passed so the scan does not hold on to an activity.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
