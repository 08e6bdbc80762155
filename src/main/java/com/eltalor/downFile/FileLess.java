/*
 * Builds the app's storage folder paths once, at class load, from the application context and
 * package name. It also offers mostly static helpers to create, delete, rename, inspect, count,
 * measure, read and write files. The external-storage paths are grouped by media type beneath
 * SD_PATH, while APP_CACHE_GLIDE sits in the internal cache folder. Most helpers report failure by
 * logging or by returning false, 0 or an empty string; only $read and $write declare IOException.
 * getAllFileNum keeps its running count in the static all_num, so all its calls share that state.
 */
package com.eltalor.downFile;

import com.eltalor.convert.ConvertToString;
import com.eltalor.os.AppLess;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统保存文件位置在   android/data/包名/files
 */
public class FileLess {

    public static final String APP_PATH_DOWN = "down";      //下载路径
    public static final String APP_PATH_AUDIO = "audio";      //音频路径
    public static final String APP_PATH_VIDEO = "video";      //视频路径
    public static final String APP_PATH_APK = "res";      //Apk路径
    public static final String APP_CACHE_IMG = "img";      //图片路径
    public static final String APP_CACHE_VIDEO = "video";      //视频缓存路径

    /**
     * Evaluated during class initialisation, so $.sAppContext must be set before FileLess is first
     * used.
     */
    public final static String SD_DIR = $.sAppContext.getExternalFilesDir(null).getAbsolutePath();

    public final static String APP_DIR = $.sAppContext.getCacheDir().getPath();

    /**
     * SD卡 > 完整路径, 包名合拼的 Sdcard 路径
     */
    public final static String SD_PATH = String.format("%1$s/%2$s", SD_DIR, AppLess.$pkgName());

    /**
     * Sdcard 下载路径
     */
    public final static String SD_PATH_DOWN = String.format("%1$s/%2$s", SD_PATH, APP_PATH_DOWN);

    /**
     * Sdcard 音频路径
     */
    public final static String SD_PATH_AUDIO = String.format("%1$s/%2$s", SD_PATH, APP_PATH_AUDIO);
    /**
     * Sdcard 视频路径
     */
    public final static String SD_PATH_VIDEO = String.format("%1$s/%2$s", SD_PATH, APP_PATH_VIDEO);

    /**
     * Sdcard Apk下载路径
     */
    public final static String SD_PATH_APK = String.format("%1$s/%2$s", SD_PATH, APP_PATH_APK);


    /**
     * Sdcard 图片路径
     */
    public final static String SD_PATH_IMG = String.format("%1$s/%2$s", SD_PATH, APP_CACHE_IMG);

    /**
     * Internal cache folder plus the package name, separate from the SD_PATH folders under
     * external files storage.
     */
    public final static String APP_CACHE_GLIDE = String.format("%1$s/%2$s", APP_DIR, AppLess.$pkgName());


    public static String createFilePng() {
        // Builds a name from the millisecond timestamp with a .jpg ending. Two calls in the same
        // millisecond give the same path, and neither the file nor SD_PATH_IMG is created here.
        return String.format("%1$s/%2$s.jpg", SD_PATH_IMG, System.currentTimeMillis());
    }

    /**
     * 创建文件夹
     */
    public static void createDirectory(String path) {
        File sdDir = new File(path);
        if (!sdDir.exists()) {
            // mkdirs also creates any missing parent folders; its result is not checked.
            sdDir.mkdirs();
        }
    }

    /**
     * 创建文件
     */
    public static void createFile(File file) {
        try {
            // Parent folders come first, since createNewFile fails without them. An existing file
            // is left untouched, and an IOException is only logged.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File getFile(String vPath) {
        File log = new File(vPath);
        // Makes sure the file and its folders exist before returning it.
        FileLess.createFile(log);
        return log;
    }

    /********************************************************File**********************************************************/

    public static void $del(File file) {
        $del(file, false);
    }

    public static void $del(String path) {
        File file = new File(path);
        if (file.exists())
            $del(file, false);
    }

    /**
     * 删除
     */
    public static void $del(File file, boolean filter) {
        if (file == null || !file.exists()) {// 判断文件不存在的情况;
            return;
        }

        // Recurses into folders but deletes only plain files, so the folder tree itself stays in
        // place, now empty.
        if (file.isDirectory()) {// 判断是否是文件夹如果是文件夹则执行递归操作;
            File[] files = file.listFiles();
            for (File file1 : files) {
                $del(file1, false);
            }
        } else {
            file.delete();
        }
    }

    /**
     * 修改文件名字
     */
    public static void renameFile(String path, String newPath) {
        File file = new File(path);

        // Only an existing plain file is renamed; renameTo signals failure by returning false
        // rather than by throwing.
        if (file.exists() && !file.isDirectory()) {
            File newFile = new File(newPath);
            if (file.renameTo(newFile)) {
                LoggerEx.eLogText("文件名修改成功");
            } else {
                LoggerEx.eLogText("文件名修改失败");
            }
        } else {
            // Logged when the source is missing or is a folder.
            LoggerEx.eLogText("文件重名");
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param path 完整路径
     * @return
     */
    public static boolean fileIsExists(String path) {
        // Any exception, such as the NullPointerException from a null path, counts as the file not
        // existing.
        try {
            File f = new File(path);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {

            return false;
        }

        return true;
    }


    /**
     * 获取文件名称
     *
     * @param path 完整路径
     */
    public static String getFileName(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.getName();
        }
        // A path to a missing file yields an empty string, even if the path text ends in a name.
        return "";
    }

    /**
     * 获取文件后缀名称
     *
     * @param fileName 文件名
     */
    public static String getFileSuffixName(String fileName) {
        // Returns text from the last dot onward, keeping the dot, so 'a.tar.gz' gives '.gz'. When
        // booleanToInclude does not accept the name, the result is empty.
        if (ConvertToString.booleanToInclude(fileName, ".")) {
            return fileName.substring(fileName.lastIndexOf("."));
        }

        return "";
    }


    /**
     * 得到当前目录的文件数
     */
    public static int getFileNum(String path) {
        File f = new File(path);
        File[] files = f.listFiles();
        // Counts direct entries, folders included. listFiles gives null for a missing path or a
        // plain file, so the result is 0.
        if (files != null) {
            return files.length;
        } else {
            return 0;
        }
    }

    /**
     * Running total shared by every getAllFileNum call.
     */
    public static int all_num = 0;

    /**
     * 得到当前目录的文件数
     */
    public static int getAllFileNum(File f, int num) {
        // Seeds the total, so passing 0 starts a fresh count.
        all_num = num;
        return getAllFileNum(f);
    }

    public static int getAllFileNum(File f) {
        File[] files = f.listFiles();
        if (files != null) {
            if (f.isDirectory()) {
                File[] files_num = f.listFiles();
                // Adds plain files at every depth, while folders add nothing themselves. A folder
                // with 2 files and a subfolder of 3 files, seeded with 0, returns 5. Calling the
                // one-argument form directly adds to whatever all_num already holds.
                for (File s : files_num) {
                    if (s.isDirectory()) {
                        getAllFileNum(s);
                    } else {
                        all_num++;
                    }
                }
            } else {
                all_num += files.length;
            }
        }
        // For a plain file or a missing path, listFiles is null and the total comes back
        // unchanged.
        return all_num;
    }

    /**
     * 得到当前目录下的子目录路径与名称
     */
    public List<List<String>> getAllFile(String path) {
        File f = new File(path);
        File[] files = f.listFiles();
        List<List<String>> list = new ArrayList<>();
        List<String> title = new ArrayList<>();
        List<String> title_path = new ArrayList<>();
        // Only subfolders are kept. Entry i of both lists is the same folder: the first list holds
        // its full path and the second its bare name. A missing path gives two empty lists.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                title.add(files[i].toString());
                title_path.add(files[i].getName());  //获取目录名称
            }
        }
        list.add(title);
        list.add(title_path);
        return list;
    }

    /**
     * 取得文件夹大小，用于评估缓存大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // For a plain file or an unreadable folder, listFiles gives null. The resulting
            // exception is caught and the sum so far is returned, so such a folder counts as 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小,指定的大小单位.
     */
    public static String convertBytesToOther(long bytes) {
        DecimalFormat dfKB = new DecimalFormat(".0");
        DecimalFormat dfMB = new DecimalFormat(".00");
        String returnValue = null;

        // Below 1024 the raw count is used, so 512 gives '512B'.
        if (bytes < 1024) {
            returnValue = bytes + "B";
        } else {
            // The division is done in float, so 1536 bytes becomes 1.5 and prints "1.5KB".
            // 1536 KB becomes 1.5 and prints "1.50M". From 1024 G upward the
            // result stays null.
            float KB = bytes / 1024f;
            if (KB < 1024) {
                returnValue = dfKB.format(KB) + "KB";
            } else {
                float MB = KB / 1024;
                if (MB < 1024) {
                    returnValue = dfMB.format(MB) + "M";
                }else {
                    // Uses the same two-decimal pattern as megabytes, so 1.5 GB worth of bytes
                    // gives '1.50G'.
                    float GB = MB / 1024;
                    if (GB < 1024){
                        returnValue = dfMB.format(GB) + "G";
                    }
                }

            }
        }

        return returnValue;
    }



    /**
     * 读取文件
     */
    public static String $read(File ioFile) throws IOException {
        InputStream in = null;
        try {
            in = new FileInputStream(ioFile);// new 成功
            // The stream opened here is closed in finally even if reading fails; the inner reader
            // closes it as well.
            return $read(in);
        } finally {
            if (in != null) in.close();
        }
    }

    public static String $read(InputStream in) throws IOException {
        StringBuffer str = new StringBuffer();
        BufferedReader reader = null;
        try {
            // Decodes with the platform default charset.
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets '\r\n' whatever its original ending, so 'a\nb' becomes
                // 'a\r\nb\r\n' and empty input gives an empty string.
                str.append(line).append("\r\n");
            }
            return str.toString();
        } finally {
            // Closing the reader also closes the caller's stream.
            if (reader != null)
                reader.close();
        }
    }


    /**
     * 写入文件
     */
    public static void $write(File ioFile, String text) throws IOException {
        DataOutputStream out = null;
        try {
            // Replaces any existing content; the text is encoded with the platform default
            // charset.
            out = new DataOutputStream(new FileOutputStream(ioFile));
            out.write(text.getBytes());
        } finally {
            if (out != null) out.close();
        }
    }


}
