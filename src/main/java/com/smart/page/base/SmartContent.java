/*
 * Holds the app's shared constants: storage paths, message codes, keys for passed values and
 * posted fields, broadcast actions, input length limits and keys for saved settings. Reading any
 * member that is not a compile-time constant, such as AUTHORITY, APP_CACHE or any path,
 * initializes the class. That initialization reads $.sAppContext, so the field must already hold a
 * context by then. Every path is built by concatenation onto APP_CACHE_PATH, so changing that root
 * moves every folder beneath it.
 */
package com.smart.page.base;

import android.os.Environment;

import com.eltalor.tools.$;

/**
 * 常量
 */
public class SmartContent {

    public final static String APP_STR = "heishui";

    /**
     * Formats the running package name into the provider authority, so a package name p becomes
     * "p.fileProvider". It comes from the context at run time, not from APP_PAKAGE_NAME below, so
     * the two match only when the package name equals that literal.
     */
    public final static String AUTHORITY =  String.format("%1$s.fileProvider",$.sAppContext.getPackageName());
    public final static String APP_PAKAGE_NAME = "com.smart.heishui";
    public final static long SEND_DELAY = 500;
    /**
     * Root of the app's folders on external storage: the storage directory path plus "/heishui".
     * Each *_PATH and COLLEC value below is this root with sub-folders appended.
     */
    public static final String APP_CACHE_PATH = Environment.getExternalStorageDirectory() + "/" + APP_STR;
    /**
     * Internal cache directory of the app context, separate from the external tree above.
     */
    public static final String APP_CACHE = $.sAppContext.getCacheDir().getPath();
    public static final String IMAGELOADER_CACHE_PATH = APP_CACHE_PATH + "/image_cache";
    public static final String SRC_PATH = APP_CACHE_PATH + "/src";
    public static final String COLLEC = APP_CACHE_PATH + "/collec";
    /**
     * Resolves to <external root>/heishui/collec/video. The picture, news and cols entries follow
     * the same pattern under collec.
     */
    public static final String COLLEC_VIDEO_PATH = COLLEC + "/video";
    public static final String COLLEC_PICTRUE_PATH = COLLEC + "/pictrue";
    public static final String COLLEC_NEWS_PATH = COLLEC + "/news";
    public static final String COLLEC_COL_PATH = COLLEC + "/cols";

    /**
     * Eleven consecutive message codes, from 0x65 (101) through 0x6f (111). Each is distinct, so a
     * receiver can switch on them without two cases colliding.
     */
    public static final int MSG_INIT = 0x65;
    public static final int MSG_REFRESH = 0x66;
    public static final int MSG_MORE = 0x67;
    public static final int MSG_ERROR = 0x68;
    public static final int MSG_PLAYER_UPDATE_IFO = 0x69;
    public static final int MSG_PLAYER_SHOW_CONTROL_BAR = 0x6a;
    public static final int MSG_PLAYER_HIDE_GESTRUE = 0x6b;
    public static final int MSG_PLAYER_FIRST_LOAD = 0x6c;
    public static final int MSG_TIME = 0x6d;
    public static final int MSG_TIME_OK = 0x6e;
    public static final int MSG_FINISH = 0x6f;
    public static final String ID = "id";
    public static final String LMID = "lmid";
    public static final String TYPE_NEWS = "type_news";
    public static final String TYPE_VIDEO = "type_video";
    public static final String TYPE_PICTRUE = "type_picture";
    public static final String IS_GRAY = "isgray";
    public static final String TYPE_COLS = "type_cols";
    public static final String SEND_TITLE = "send_title";
    public static final String SEND_FRAGMENT_TYPE = "send_fragmenttype";
    public static final String SEND_INT_STRING = "send_int_string";
    public static final String SEND_STRINGS = "send_strings";
    public static final String SEND_STRING = "send_string";
    public static final String SEND_INT = "send_int";
    public static final String SEND_FLOAT = "send_float";
    public static final String SEND_BOOLEAN = "send_boolean";
    public static final String SEND_OBJECT = "send_object";

    /**
     * Field names for posted data. POST_USERNAME and SAVE_USERNAME share the value "username", and
     * POST_TOKEN and SAVE_APITOKEN share "apitoken", so wherever one map or store uses both names
     * they address a single entry.
     */
    public static final String POST_USERNAME_S = "username_s";
    public static final String POST_UID_S = "uid_s";
    public static final String POST_EMAIL = "email";
    public static final String POST_TRUENAME = "truename";
    public static final String POST_USERNAME = "username";
    public static final String POST_PASSWORD = "pwd";
    public static final String POST_SEX = "sex";
    public static final String POST_QUOT = "quoteid";
    public static final String POST_ICON = "icon";
    public static final String POST_CONTENT = "content";
    public static final String POST_REFERCE = "question";
    public static final String POST_TOKEN = "apitoken";
    /**
     * Holds the same string as LAST_COL_TIME further down, so both keys refer to one entry
     * wherever they are used together.
     */
    public static final String LAST_OPEN_TIME = "last_open_time";


    /**
     * A zero size written with one decimal place and an "M" suffix.
     */
    public static final String NO_CACHE_SIZE = "0.0M";

    /**
     * 加载数据的类型 初始化
     */
    public static final int LOAD_DATA_TYPE_INIT = 0;
    /**
     * 加载数据的类型 刷新
     */
    public static final int LOAD_DATA_TYPE_REFRESH = 1;
    /**
     * 加载数据的类型 更多
     */
    public static final int LOAD_DATA_TYPE_MORE = 2;
    /**
     * 用户登录后的广播
     */
    public static final String BC_USER_LOGIN_OK = "com.smatrt.heishui.bc.user_login";
    /**
     * 微信登录后的广播
     */
    public static final String BC_WEIXING_LOGIN = "com.smatrt.heishui.bc.wiexin_login";
    /**
     * Broadcast action strings must match character for character between sender and receiver, so
     * a value cannot be edited on one side only.
     */
    public static final String BC_SKIP_MY_FRAGMENT = "com.smatrt.heishui.bc.skip_my_fragment";
    public static final String BC_BRO_GROGRAM_CHANGE = "com.smart.heishui.bc.bro_program_change";
    public static final String BC_LIVE_GROGRAM_CHANGE = "com.smart.heishui.bc.live_program_change";
    /*
    评论最少字符
     */
    public static final int COMMENT_MIN_LENGTH = 2;
    /**
     * Lower and upper length bounds for passwords (6 and 16) and usernames (2 and 33).
     */
    public static final int PASSWORD_MIN_LENGTH = 6;
    public static final int PASSWORD_MAX_LENGTH = 16;
    public static final int USERNAME_MIN_LENGTH = 2;
    public static final int USERNAME_MAX_LENGTH = 33;
    /**
     * 昵称最少字符
     */
    public static final int NICKNAME_MIN_LENGTH = 2;
    /**
     * 昵称最多字符
     */
    public static final int NICKNAME_MAX_LENGTH = 10;
    /**
     * 是否选择保存密码
     */
    public static final String REMEMBER_PASSWORD = "remember_password";
    /**
     * 保存用户名
     */
    public static final String SAVE_USERNAME = "username";
    /**
     * 保存用户名
     */
    public static final String SAVE_USERNAME_NEW = "username_new";
    /**
     * 保存密码
     */
    public static final String SAVE_PASSWORD = "password";
    /**
     * 保存密码
     */
    public static final String SAVE_PASSWORD_NEW = "password_new";

    /**
     * 保存apitoken
     */
    public static final String SAVE_APITOKEN = "apitoken";

    //    是否首次打开
    public static final String IS_FIRST_OPEN = "isfirstopen";

    //最后打开时间
    public static final String LAST_COL_TIME = "last_open_time";
    public static final String SAVE_URL_SHARE = "share";
    //rmt 上传
    public static final String SAVE_URL_RMTUPLOAD = "rmtupload";
    //rmt 列表
    public static final String SAVE_URL_RMTLIST = "rmtlist";
    //    上传
    public static final String SAVE_URL_UPLOAD = "upload";
    public static final int BDMAP_RESULT = 2;
    /**
     * Keys for saved playback and display settings, each a distinct string.
     */
    public static final String SAVE_PLAY_NETWORK = "play_network";
    public static final String SAVE_VERSION_CODE = "version_code";
    public static final String SAVE_HARD_DECODING = "hard_decoding";
    public static final String SAVE_AUTO_PLAY = "auto_play";
    public static final String SAVE_NEWS_SIZE = "news_size";

    // 搜索栏
    public static final String SAVE_SEARCH0 = "search0";
    /**
     * Together with SAVE_SEARCH0 above, these are four numbered keys, search0 to search3. The life
     * variants below repeat the pattern as lifesearch0 to lifesearch3.
     */
    public static final String SAVE_SEARCH1 = "search1";
    public static final String SAVE_SEARCH2 = "search2";
    public static final String SAVE_SEARCH3 = "search3";
    public static final String SAVE_LIFE_SEARCH0 = "lifesearch0";
    public static final String SAVE_LIFE_SEARCH1 = "lifesearch1";
    public static final String SAVE_LIFE_SEARCH2 = "lifesearch2";
    public static final String SAVE_LIFE_SEARCH3 = "lifesearch3";

}
