/*
 * Gives typed read and write helpers over one SharedPreferences that the subclass supplies. Each
 * call fetches it again through getPreference, so the subclass alone decides the file and mode.
 */
package com.eltalor.db;

import android.content.SharedPreferences;

/**
 * <p>描述：SharedPreferences 读写基类，子类给出文件</p>
 */
public abstract class Preferences {

    public abstract SharedPreferences getPreference();

    public void saveString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value, but a failed disk write is not reported.
        getPreference().edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return getPreference().getString(key, defValue);
    }

    public void saveBooolean(String key, boolean value) {
        getPreference().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPreference().getBoolean(key, defValue);
    }

    public void saveLong(String key, long value) {
        getPreference().edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return getPreference().getLong(key, defValue);
    }

    public void clearAll() {
        // Removes every key in the subclass's file, not only keys written through these helpers.
        getPreference().edit().clear().apply();
    }
}
