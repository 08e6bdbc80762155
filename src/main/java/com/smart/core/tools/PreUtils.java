/*
 * Stores and reads boolean, String, int and long values in the private preferences file "config",
 * opened afresh from UIUtils.getContext() on every call. Each writer uses commit(), which writes
 * to storage on the calling thread; its result is not checked. This file is separate from the
 * "heishui" file PreferencesHelper uses, so values never cross between the two.
 */
package com.smart.core.tools;

import android.content.Context;

/**
 * 首选项文件的工具类，封装了boolean、int、String读写操作
 **/
public class PreUtils {
    /**
     * Shared by every reader and writer here; renaming it leaves values saved under the old name
     * unread.
     */
    public static final String CONFIG_FILE_NAME = "config";//首选项文件的名字
    public static void putBoolean(String key, boolean value){
        UIUtils.getContext()
               .getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Returns defValue when the key is absent.
     */
    public static boolean getBoolean(String key, boolean defValue){
        return UIUtils.getContext()
                      .getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putString(String key, String value){
        UIUtils.getContext()
                .getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString(String key, String defValue){
        return UIUtils.getContext()
                .getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putInt(String key, int value){
        UIUtils.getContext()
                .getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static int getInt(String key, int defValue){
        return UIUtils.getContext()
                .getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putLong(String key, long value){
        UIUtils.getContext()
                .getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        return UIUtils.getContext()
                .getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE).getLong(key, defValue);
    }
}
