/*
 * Keeps login, search history, playback, startup and publishing settings in the private
 * preferences file "heishui", reached through the static $.sAppContext. Every typed getter and
 * setter goes through writeToPreferences and readFromPreferences, which pick the SharedPreferences
 * method from the value's class name. A key must therefore always be written and read with the
 * same boxed type. Each write commits at once on the calling thread. getInstance keeps one lazily
 * created instance, though the public constructor allows more; all of them reach the same file.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltalor.tools.$;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 偏好(保存到SharedPreferences)
 */
public class PreferencesHelper {
    /**
     * Key read and written by getProtocol and saveProtocol.
     */
    public static final String PROTOCOL="preference_protocol";

    public static final String SHOW_MODE="show_mode";
    /**
     * UID and SID equal the literal keys that saveUser, getUser and saveUserId(uid, sid) use.
     */
    public static final String UID = "uid";
    public static final String SID = "sid";
    /**
     * Key used by setThemeIcon and getThemeIcon.
     */
    public static final String INIT_THEME_ICON = "init_theme_icon";

    /**
     * 默认发布用户
     */
    public static final String SAVE_FA_BU_USER = "fa_bu_user";

    /**
     * Created on the first getInstance call and returned on later ones.
     */
    private static PreferencesHelper mInstance;
    /**
     * Instance field, so it is reached through an instance such as getInstance().
     */
    public final String NUM_MODULE_HOME_PAGE="num_module_home_page";

    public static PreferencesHelper getInstance() {
        if (mInstance == null) {
            synchronized (PreferencesHelper.class) {
                mInstance = new PreferencesHelper();
            }
        }
        return mInstance;
    }

    public PreferencesHelper() {
    }

    /**
     * @param object  String/Integer/Boolean/Float/Long
     */
    public void writeToPreferences(final Context context, final String key, final Object object) {
        SharedPreferences.Editor editor = getEditor(context);
        // Dispatch uses the simple class name. Integer, Boolean, String, Float and Long are
        // stored; any other type, such as Double, writes nothing, though the empty edit is still
        // committed. A null object throws NullPointerException here.
        String type = object.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // commit() writes synchronously and its boolean result is dropped.
        editor.commit();
    }

    /**
     * The default's class picks the getter, so the default must match the key's stored type. For
     * example, "news_size" with default 1 uses getInt and returns 1 when absent. SharedPreferences
     * throws ClassCastException if the stored type differs. An unsupported default type returns
     * null, which casts such as (int) turn into NullPointerException.
     */
    public Object readFromPreferences(final Context context, final String key,
                                      final Object defaultObject) {
        SharedPreferences sp = getSharedPreferences(context);
        String type = defaultObject.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    /**
     * Removes each key with its own edit and commit, through the single-key overload with
     * $.sAppContext.
     */
    public void removeFromPreferences(final Context context, final String[] keys) {
        for (int i = 0; i < keys.length; i++) {
            removeFromPreferences($.sAppContext, keys[i]);
        }
    }

    public void removeFromPreferences(final Context context, final String keys) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(keys);
        editor.commit();
    }

    public SharedPreferences.Editor getEditor(final Context context) {
        return getSharedPreferences(context).edit();
    }

    public SharedPreferences getSharedPreferences(final Context context) {
        // Every key in this class lives in this one file.
        return context.getSharedPreferences("heishui", context.MODE_PRIVATE);
    }

    /**
     * Array order is username, password, uid, icon, sid; callers index into it, so it must follow
     * saveUser's argument order. Missing entries are "".
     */
    public String[] getUser() {
        String username = (String) readFromPreferences($.sAppContext, "username", "");
        String password = (String) readFromPreferences($.sAppContext, "password", "");
        String uid = (String) readFromPreferences($.sAppContext, "uid", "");
        String icon = (String) readFromPreferences($.sAppContext, "icon", "");
        String sid = (String) readFromPreferences($.sAppContext, "sid", "");
        return new String[]{username, password, uid, icon, sid};
    }

    public void saveUser(String username, String password, String uid, String icon, String sid) {
        writeToPreferences($.sAppContext, "username", username);
        writeToPreferences($.sAppContext, "password", password);
        writeToPreferences($.sAppContext, "uid", uid);
        writeToPreferences($.sAppContext, "sid", sid);
        writeToPreferences($.sAppContext, "icon", icon);
    }

    /**
     * Always returns four entries from slots search0 to search3, "" for any unset slot.
     */
    public List<String> getSearch() {
        String s0 = (String) readFromPreferences($.sAppContext, "search0", "");
        String s1 = (String) readFromPreferences($.sAppContext, "search1", "");
        String s2 = (String) readFromPreferences($.sAppContext, "search2", "");
        String s3 = (String) readFromPreferences($.sAppContext, "search3", "");
        List<String> searchList = new ArrayList<>();
        searchList.add(s0);
        searchList.add(s1);
        searchList.add(s2);
        searchList.add(s3);
        return searchList;
    }

    /**
     * A null list or one shorter than four is ignored entirely; only the first four items are
     * stored and any extra are dropped. A null item throws in writeToPreferences because its class
     * is read.
     */
    public void saveSearch(List<String> searchList) {
        if (searchList != null && searchList.size() >= 4) {
            String s0 = searchList.get(0);
            String s1 = searchList.get(1);
            String s2 = searchList.get(2);
            String s3 = searchList.get(3);
            writeToPreferences($.sAppContext, "search0", s0);
            writeToPreferences($.sAppContext, "search1", s1);
            writeToPreferences($.sAppContext, "search2", s2);
            writeToPreferences($.sAppContext, "search3", s3);
        }
    }

    //生活圈搜索记录存储
    public List<String> getLifeSearch() {
        // Same four-slot scheme as getSearch under lifesearch0 to lifesearch3, kept apart from the
        // general search history.
        String s0 = (String) readFromPreferences($.sAppContext, "lifesearch0", "");
        String s1 = (String) readFromPreferences($.sAppContext, "lifesearch1", "");
        String s2 = (String) readFromPreferences($.sAppContext, "lifesearch2", "");
        String s3 = (String) readFromPreferences($.sAppContext, "lifesearch3", "");
        List<String> searchList = new ArrayList<>();
        searchList.add(s0);
        searchList.add(s1);
        searchList.add(s2);
        searchList.add(s3);
        return searchList;
    }

    /**
     * Same rules as saveSearch, on the lifesearch slots.
     */
    public void saveLifeSearch(List<String> searchList) {
        if (searchList != null && searchList.size() >= 4) {
            String s0 = searchList.get(0);
            String s1 = searchList.get(1);
            String s2 = searchList.get(2);
            String s3 = searchList.get(3);
            writeToPreferences($.sAppContext, "lifesearch0", s0);
            writeToPreferences($.sAppContext, "lifesearch1", s1);
            writeToPreferences($.sAppContext, "lifesearch2", s2);
            writeToPreferences($.sAppContext, "lifesearch3", s3);
        }
    }

    /**
     * Writes the same "uid" and "sid" keys as saveUser; the one-argument saveUserId writes
     * "fa_bu_user" instead.
     */
    public void saveUserId(String uid, String sid) {
        writeToPreferences($.sAppContext, "uid", uid);
        writeToPreferences($.sAppContext, "sid", sid);
    }

    /**
     * Clears the five keys saveUser writes; afterwards getUser returns five empty strings.
     */
    public void removeUser() {
        removeFromPreferences($.sAppContext, new String[]{"username", "password", "uid", "icon", "sid"});
    }

    //自动播放
    public void saveAutoPlay(boolean auto_play) {
        writeToPreferences($.sAppContext, "auto_play", auto_play);
    }

    public boolean getAutoPlay() {
        // Unboxing cast; false when never saved.
        return (boolean) readFromPreferences($.sAppContext, "auto_play", false);
    }

    //记住登录密码
    public void saveRememberPassword(boolean remember_password) {
        writeToPreferences($.sAppContext, "remember_password", remember_password);
    }

    public boolean getRememberPassword() {
        return (boolean) readFromPreferences($.sAppContext, "remember_password", false);
    }

    //硬解码
    public void saveHardDecoding(boolean hard_decoding) {
        writeToPreferences($.sAppContext, "hard_decoding", hard_decoding);
    }

    public boolean getHardDecoding() {
        return (boolean) readFromPreferences($.sAppContext, "hard_decoding", false);
    }

    //新闻字体大小
    public void saveNewsSize(int news_size) {
        writeToPreferences($.sAppContext, "news_size", news_size);
    }

    public int getNewsSize() {
        // Returns 1 when never saved.
        return (int) readFromPreferences($.sAppContext, "news_size", 1);
    }

    //非WIFI播放
    public void savePlayNetwork(boolean play_network) {
        writeToPreferences($.sAppContext, "play_network", play_network);
    }

    public boolean getPlayNetwork() {
        // Returns true until savePlayNetwork stores false.
        return (boolean) readFromPreferences($.sAppContext, "play_network", true);
    }

    //VERSION_CODE
    public int getVersionCode() {
        // Returns 0 until a version code is saved.
        return (int) readFromPreferences($.sAppContext, "version_code", 0);
    }

    public void saveVersionCode(int version_code) {
        writeToPreferences($.sAppContext, "version_code", version_code);
    }


    //最近一次的启动时间
    public String getOpenTime() {
        return (String) readFromPreferences($.sAppContext, "last_open_time", "");
    }

    public void saveOpenTime(String openTime) {
        writeToPreferences($.sAppContext, "last_open_time", openTime);
    }

    /**
     * Reads the same "last_open_time" key as getOpenTime, so saveOpenTime and saveOpenTimeCol
     * overwrite each other.
     */
    public String getOpenTimeCol() {
        return (String) readFromPreferences($.sAppContext, "last_open_time", "");
    }

    public void saveOpenTimeCol(String openTime) {
        writeToPreferences($.sAppContext, "last_open_time", openTime);
    }

    //apitoken
    public void saveApitoken(String apitoken) {
        writeToPreferences($.sAppContext, "apitoken", apitoken);
    }

    public String getApitoken() {
        return (String) readFromPreferences($.sAppContext, "apitoken", "");
    }

    //share
    public void setShare(String share) {
        writeToPreferences($.sAppContext, "share", share);
    }

    public String getShare() {
        return (String) readFromPreferences($.sAppContext, "share", "");
    }

    //upload
    public void setUpload(String upload) {
        writeToPreferences($.sAppContext, "upload", upload);
    }

    public String getUpload() {
        return (String) readFromPreferences($.sAppContext, "upload", "");
    }

    //rmtlist
    public void setRmtlist(String rmtlist) {
        writeToPreferences($.sAppContext, "rmtlist", rmtlist);
    }

    public String getRmtlist() {
        return (String) readFromPreferences($.sAppContext, "rmtlist", "");
    }

    //rmtupload
    public void setRmtupload(String rmtupload) {
        writeToPreferences($.sAppContext, "rmtupload", rmtupload);
    }

    public String getRmtupload() {
        return (String) readFromPreferences($.sAppContext, "rmtupload", "");
    }

    //isfirstopen
    public void setIsFirstOpen(boolean firstOpen) {
        writeToPreferences($.sAppContext, "isfirstopen", firstOpen);
    }

    public boolean getIsFirstOpen() {
        // Returns true until setIsFirstOpen(false) is stored.
        return (boolean) readFromPreferences($.sAppContext, "isfirstopen", true);
    }

    //默认发布用户
    public String getUserId() {
        // Reads "fa_bu_user", the SAVE_FA_BU_USER value, not "uid"; saveUser and saveUserId(uid,
        // sid) leave it unchanged.
        return (String) readFromPreferences($.sAppContext, "fa_bu_user", "");
    }

    public void saveUserId(String userId) {
        writeToPreferences($.sAppContext, "fa_bu_user", userId);
    }

    /**
     * The caller picks the key, which shares the file with every fixed key here; passing "uid"
     * would overwrite the login id.
     */
    public void saveFaBuData(String key, String value) {
        writeToPreferences($.sAppContext, key, value);
    }

    public String getFaBuData(String key) {
        return (String) readFromPreferences($.sAppContext, key, "");
    }

    /**
     * Removes through the array overload, one commit for the single key.
     */
    public void removeFaBuData(String key) {
        removeFromPreferences($.sAppContext, new String[]{key});
    }


    //权限是否首次申请
    public void savePermissionFirstRequest(String permission) {
        // Stores false under the permission string itself as the key, marking it as already asked.
        writeToPreferences($.sAppContext, permission, false);
    }

    public boolean getPermissionFirstRequest(String permission) {
        // Defaults to true, so each permission reads as a first request until
        // savePermissionFirstRequest runs for it.
        return (boolean) readFromPreferences($.sAppContext, permission, true);
    }

    // 主题图标  key = init_theme_icon
    public void setThemeIcon(String themeIcon) {
        writeToPreferences($.sAppContext, INIT_THEME_ICON, themeIcon);
    }

    public String getThemeIcon() {
        return (String) readFromPreferences($.sAppContext, INIT_THEME_ICON, "");
    }

    public void setShowMode(int showMode) {
        writeToPreferences($.sAppContext, SHOW_MODE, showMode);
    }
    public int getShowMode(){
        // Returns 0 when never set.
        return (int) readFromPreferences($.sAppContext, SHOW_MODE, 0);
    }

     public void saveNumModuleHomePage(int num){
        writeToPreferences($.sAppContext, NUM_MODULE_HOME_PAGE, num);
    }
    public int getNumModuleHomePage(){
        // Returns 4 when never saved.
        return (int) readFromPreferences($.sAppContext, NUM_MODULE_HOME_PAGE, 4);
    }

    public void saveProtocol(boolean protocol){
        writeToPreferences($.sAppContext, PROTOCOL,protocol);
    }

    public boolean getProtocol(){
       // Returns false until saveProtocol(true) is stored.
       return (boolean)readFromPreferences($.sAppContext, PROTOCOL,false);
    }
}
