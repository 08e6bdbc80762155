package com.eltalor.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.eltalor.tools.$;

/**
 * <p>描述：存储用户偏好配置</p>
 */
public class UserPreferences extends Preferences {

    private UserPreferences() {
    }

    private static volatile UserPreferences userPreferences;

    /**
     * Lazily creates one shared instance on the first call; later calls return that same object.
     */
    public static UserPreferences getInstance() {
        if (userPreferences == null) {
            synchronized (UserPreferences.class) {
                if (userPreferences == null) {
                    userPreferences = new UserPreferences();
                }
            }
        }
        return userPreferences;
    }

    private static final String PREFERENCE_NAME = "USER_INFO_BASE";

    @Override
    public SharedPreferences getPreference() {
        // Requires $.sAppContext to be set before first use. Opens the private "USER_INFO_BASE"
        // file on every call.
        return $.sAppContext.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    //主机
    private static final String URL_HOST_CMS_H = "url_host_cms_h";
    //客户端
    private static final String URL_HOST_CMS_C = "url_host_cms_c";
    //内部站点
    private static final String URL_HOST_CMS_N = "url_host_cms_n";
    //栏目
    private static final String URL_HOST_CMS_P = "url_host_cms_p";
    //Api接口
    private static final String API_TOKEN_FLAG = "api_token_flag";
    //用户是否已读引导页
    private static final String FIRST_USER_READ = "user_first_login";
    //是否第一次打开app
    private static final String FIRST_TIME_OPEN = "first_tag";
    //Sd卡位置
    public static final String APP_SD_NAME = "app_sd_name";
    //推送消息
    public static final String NUM_ID_MSG = "num_id_msg";
    //时间差
    public static final String TIME_INTERNAL_CALLBACK = "time_internal_callback";


    /**
     * 清空账号所有数据
     */
    public void clearUserAll() {
        // Read both flags before clearAll() wipes the file, so the guide page and first-open state
        // survive clearing the account. If a flag was never saved, its default (false for the guide
        // flag, true for first-open) is written back, so the key exists afterwards.
        boolean isFirst = getBoolean(FIRST_USER_READ, false);
        boolean firstTimeOpen = getBoolean(FIRST_TIME_OPEN, true);
        // Must run after both reads and before both writes; reversing the order would store values
        // from the cleared file.
        clearAll();
        saveBooolean(FIRST_USER_READ, isFirst);
        saveBooolean(FIRST_TIME_OPEN, firstTimeOpen);
    }

    /**
     * 缓存用户是否已读 - 用于跳转引导页进入app主页
     *
     * @param isFirst
     */
    public void saveFirstLogin(boolean isFirst) {
        saveBooolean(FIRST_USER_READ, isFirst);
    }

    /**
     * 得到用户是否已读 - 用于跳转引导页进入app主页
     *
     * @return
     */
    public boolean getIsFirstLogin() {
        // The default here is false, the same default clearUserAll uses when it reads this key.
        return getBoolean(FIRST_USER_READ, false);
    }

    /**
     * 是否第一次打开app
     *
     * @param isFirst
     */
    public void saveFirstTimeOpen(boolean isFirst) {
        saveBooolean(FIRST_TIME_OPEN, isFirst);
    }

    /**
     * 是否第一次打开app
     *
     * @return
     */
    public boolean getIsFirstTimeOpen() {
        // Stays true until something saves false, including after clearUserAll.
        return getBoolean(FIRST_TIME_OPEN, true);
    }

    /**
     * 缓存主域名id
     *
     * @param mainUriHost
     */
    public void saveUriHostH(String mainUriHost) {
        saveString(URL_HOST_CMS_H, mainUriHost);
    }

    /**
     * 得到host-h
     *
     * @return
     */
    public String getUriHostH() {
        // Falls back to the string "10" when unset; callers get text, not a number.
        return getString(URL_HOST_CMS_H, String.valueOf(10));
    }

    /**
     * 缓存host的id
     *
     * @param hostIdP
     */
    public void saveUriHostP(String hostIdP) {
        saveString(URL_HOST_CMS_P, hostIdP);
    }

    /**
     * 得到host-p
     *
     * @return
     */
    public String getUriHostP() {
        // Falls back to the string "1" when unset.
        return getString(URL_HOST_CMS_P, String.valueOf(1));
    }

    /**
     * 缓存站点id
     *
     * @param hostIdN
     */
    public void saveUriHostN(String hostIdN) {
        saveString(URL_HOST_CMS_N, hostIdN);
    }

    /**
     * 得到host-n
     *
     * @return
     */
    public String getUriHostN() {
        // Falls back to the string "74" when unset.
        return getString(URL_HOST_CMS_N, String.valueOf(74));
    }

    /**
     * 保存域名前缀
     *
     * @param uriHostC
     */
    public void saveUriHostC(String uriHostC) {
        saveString(URL_HOST_CMS_C, uriHostC);
    }

    /**
     * 得到域名c
     *
     * @return
     */
    public String getUriHostC() {
        // Falls back to the string "6" when unset.
        return getString(URL_HOST_CMS_C, String.valueOf(6));
    }

    /**
     * 保存Api令牌
     *
     * @param apiToken
     */
    public void saveApiToken(String apiToken) {
        saveString(API_TOKEN_FLAG, apiToken);
    }

    /**
     * 得到Api令牌
     *
     * @return
     */
    public String getApitoken() {
        // Passes "" as the fallback, so an unsaved token reads as empty.
        return getString(API_TOKEN_FLAG, "");
    }

    private static final String APP_CLASS_ID = "app_class_id";

    /**
     * 保存分类标签
     *
     * @param classId
     */
    public void saveClassIds(String classId) {
        saveString(APP_CLASS_ID, classId);
    }

    /**
     * 得到分类id
     *
     * @return
     */
    public String getClassIds() {
        return getString(APP_CLASS_ID, "");
    }

    private static final String APP_CONTENT = "maintain_content";

    /**
     * 保存内容
     *
     * @param content
     */
    public void saveContent(String content) {
        saveString(APP_CONTENT, content);
    }

    /**
     * 得到内容
     *
     * @return
     */
    public String getContent() {
        return getString(APP_CONTENT, "");
    }

    /**
     * 保存现在首页的数据
     *
     * @param
     */
    private static final String MAIN_INDEX = "main_index";

    public void saveIndex(String main) {
        saveString(MAIN_INDEX, main);
    }

    /**
     * 得到首页原数据
     *
     * @return
     */
    public String getIndex() {
        return getString(MAIN_INDEX, "");
    }

    private static final String GOODS_INDEX = "goods_index";

    /**
     * 保存现在 商品的id
     *
     * @param
     */


    public void saveGoodsIndex(String main) {
        saveString(GOODS_INDEX, main);
    }

    /**
     * 得到缓存的id
     *
     * @return
     */
    public String getGoodsIndex() {
        return getString(GOODS_INDEX, "");
    }

    private static final String GOODS_JSON = "goods_json";

    /**
     * 保存商品的json
     *
     * @param
     */


    public void saveGoodsJson(String main) {
        saveString(GOODS_JSON, main);
    }

    /**
     * 得到缓存的json
     *
     * @return
     */
    public String getGoodsJson() {
        return getString(GOODS_JSON, "");
    }

    private static final String TELL = "tell_string";

    /**
     * 保存号码
     *
     * @param
     */


    public void saveTell(String main) {
        saveString(TELL, main);
    }

    /**
     * 得到号码
     *
     * @return
     */
    public String getTell() {
        return getString(TELL, "");
    }

    private static final String USER_ID = "user_id";

    /**
     * 保存user_id
     *
     * @param
     */


    public void saveUserID(String main) {
        saveString(USER_ID, main);
    }

    /**
     * 得到user_id
     *
     * @return
     */
    public String getUserID() {
        return getString(USER_ID, "");
    }

    private static final String MAIN_VIEW = "user_set_view";

    /**
     * 保存  得到的我的页面
     *
     * @param
     */


    public void saveUserSetView(String main) {
        saveString(MAIN_VIEW, main);
    }

    /**
     * 得到我的页面
     *
     * @return
     */
    public String getUserSetView() {
        return getString(MAIN_VIEW, "");
    }

    /**
     * 保存权限提示信息
     *
     * @param isFirst
     */
    public void savePermissionMoreRequest(String isFirst) {
        // Always stores false under the caller's key, whatever the key is. This shares one key
        // space with the other permission pair, so the same key string links the two.
        saveBooolean(isFirst, false);
    }

    /**
     * 得到用户是否第一次
     *
     * @return
     */
    public boolean getPermissionMoreRequest(String isFirst) {
        // The argument is the preference key itself, not a flag. The result stays true until
        // savePermissionMoreRequest has been called once with the same key.
        return getBoolean(isFirst, true);
    }


    /**
     * 权限第一次
     *
     * @param isFirst
     */
    public void savePermissionFirstRequest(String isFirst) {
        // Always stores false under the caller's key, which is the same key space as
        // savePermissionMoreRequest.
        saveBooolean(isFirst, false);
    }

    /**
     * 得到用户是否第一次
     *
     * @return
     */
    public boolean getPermissionFirstRequest(String isFirst) {
        // True until savePermissionFirstRequest has stored false under this key.
        return getBoolean(isFirst, true);
    }

    /**
     * 保存Sd卡上的名称
     */
    public void saveDriverSDName(String appName) {
        saveString(APP_SD_NAME, appName);
    }

    public String getDriverAppSDName() {
        return getString(APP_SD_NAME, "");
    }

    /**
     * 推送消息
     *
     * @param numIdMsg
     */
    public void saveNumIdMsg(String numIdMsg) {
        saveString(NUM_ID_MSG, numIdMsg);
    }

    /***
     * 得到推送消息
     * @return
     */
    public String getNumIdMsg() {
        return getString(NUM_ID_MSG, "");
    }

    /******
     * 保存时间差
     *
     * @param time
     */
    public void saveTimeCallBack(long time) {
        saveLong(TIME_INTERNAL_CALLBACK, time);
    }

    public long getTimeCallBack() {
        // Falls back to 0 when no time difference has been saved.
        return getLong(TIME_INTERNAL_CALLBACK, 0);
    }
}
