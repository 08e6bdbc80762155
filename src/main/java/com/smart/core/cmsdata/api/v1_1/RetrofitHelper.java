/*
 * Hands out Retrofit service proxies for the app's backend and for third-party endpoints, all
 * sharing one OkHttp client that the static initializer creates. Each public getter passes a
 * service interface and a base URL to CreateApi, which builds a new Retrofit on the shared client
 * with RxJava2 call adapters and Gson conversion. The client stacks request logging, a disk cache
 * driven by network-aware cache interceptors, Stetho, timeouts and a fixed User-Agent, so every
 * proxy gets them. Cancel stops all calls in flight on that one client.
 */
package com.smart.core.cmsdata.api.v1_1;

import com.eltalor.network.NetLess;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.smart.core.cmsdata.api.v1_1.service.ApitokenService;
import com.smart.core.cmsdata.api.v1_1.service.CircleServive;
import com.smart.core.cmsdata.api.v1_1.service.CommmonService;
import com.smart.core.cmsdata.api.v1_1.service.ConsultApIService;
import com.smart.core.cmsdata.api.v1_1.service.CreditAPI;
import com.smart.core.cmsdata.api.v1_1.service.IndexService;
import com.smart.core.cmsdata.api.v1_1.service.InteractiveService;
import com.smart.core.cmsdata.api.v1_1.service.LiveServive;
import com.smart.core.cmsdata.api.v1_1.service.LminfolistService;
import com.smart.core.cmsdata.api.v1_1.service.MMPService;
import com.smart.core.cmsdata.api.v1_1.service.MemberInfoService;
import com.smart.core.cmsdata.api.v1_1.service.MyHelpService;
import com.smart.core.cmsdata.api.v1_1.service.NewLifeService;
import com.smart.core.cmsdata.api.v1_1.service.NumberingDirectoryAPI;
import com.smart.core.cmsdata.api.v1_1.service.QAService;
import com.smart.core.cmsdata.api.v1_1.service.SignServive;
import com.smart.core.cmsdata.api.v1_1.service.StartImgService;
import com.smart.core.cmsdata.api.v1_1.service.TalkService;
import com.smart.core.cmsdata.api.v1_1.service.TtsService;
import com.smart.core.cmsdata.api.v1_1.service.TuWenLiveServive;
import com.smart.core.cmsdata.api.v1_1.service.UploadService;
import com.smart.core.cmsdata.api.v1_1.service.UserService;
import com.smart.core.cmsdata.api.v1_1.service.VoteServive;
import com.smart.core.cmsdata.api.v1_1.service.WeiBoUserService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinService;
import com.smart.core.cmsdata.api.v1_1.service.WeiXinUserService;
import com.smart.core.cmsdata.api.v1_1.service.XWMServive;
import com.smart.core.cmsdata.api.v1_2.service.FabuService;
import com.smart.core.cmsdata.api.v1_2.service.RMTServive;
import com.smart.core.cmsdata.api.v1_2.service.RecommendService;
import com.smart.core.cmsdata.api.v1_2.service.SaleService;
import com.smart.core.cmsdata.api.v1_2.service.SupportService;
import com.smart.core.cmsdata.api.v1_2.service.UserActionService;
import com.smart.core.tools.PreferencesHelper;
import com.smart.core.tools.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    /**
     * Set by the static block before any static method here can run; CreateApi and Cancel rely on
     * it being non-null.
     */
    private static OkHttpClient mOkHttpClient;

    static {
        //初始化okHttpClient
        InitOkHttpClient();
    }

    /**
     * 获取Token      TokenServive
     */
    public static ApitokenService GetTokenAPI() {
        // Like every getter here, this builds a fresh Retrofit and proxy on each call rather than
        // caching one; only the HTTP client behind it is shared.
        return CreateApi(ApitokenService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 图文直播
     */
    public static TuWenLiveServive getTuWenLiveAPI() {

        return CreateApi(TuWenLiveServive.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 投票
     **/
    public static VoteServive getVoteAPI() {

        return CreateApi(VoteServive.class, BaseUrls.CMS_BASE_URL);

    }

    /**
     * 启动页
     **/
    public static StartImgService getImgAPI() {
        return CreateApi(StartImgService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 获取服务基本信息(栏目数据)
     */
    public static NumberingDirectoryAPI getNumberingDirectoryAPI() {

        return CreateApi(NumberingDirectoryAPI.class, BaseUrls.CMS_BASE_URL);
    }


    /**
     * 公共接口
     */
    public static CommmonService getCommonAPI() {

        return CreateApi(CommmonService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 生活
     */
    public static NewLifeService getLifeAPI() {

        return CreateApi(NewLifeService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 获取主页面板块内容数据(内容数据)
     */
    public static IndexService getIndexAPI() {
        return CreateApi(IndexService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 上传文件
     */
    public static UploadService getUploadAPI() {

        // The upload root comes from StringUtil.checkUrl, given the default upload address and the
        // one stored in PreferencesHelper, which is read again on each call.
        return CreateApi(UploadService.class, StringUtil.checkUrl(BaseUrls.CMS_UPLOAD_URL, PreferencesHelper.getInstance().getUpload()));
    }

    /**
     * MMP爆料上传
     */
    public static MMPService MMPUploadAPI(String url) {

        // The caller supplies the base URL, but the shared client's cache, interceptors and
        // timeouts still apply.
        return CreateApi(MMPService.class, url);
    }

    /**
     * 修改用户信息
     */
    public static MemberInfoService UpdateuserAPI() {
        return CreateApi(MemberInfoService.class, BaseUrls.CMS_BASE_URL);
    }


    /**
     * 资讯-行为数据提交接口
     **/
    public static UserActionService getActionAPI() {

        return CreateApi(UserActionService.class, BaseUrls.CMS_BASE_URL);

    }


    /**
     * 获取主页版块列表数据
     */
    public static SupportService getSupportAPI() {

        return CreateApi(SupportService.class, BaseUrls.CMS_BASE_URL);

    }

    /**
     * 获取栏目列表接口
     */
    public static LminfolistService getLminfolistAPI() {
        return CreateApi(LminfolistService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 语音播报
     */
    public static TtsService getTtsService() {
        return CreateApi(TtsService.class, BaseUrls.CMS_BASE_URL);
    }


    /**
     * 资讯接口
     */
    public static XWMServive getXWMAPI() {

        return CreateApi(XWMServive.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 用户基本操作(手机号登陆)
     */
    public static UserService LoginAPI() {

        return CreateApi(UserService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 发布接口
     */
    public static FabuService getFaBuAPI() {

        return CreateApi(FabuService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 新浪微博用户接口
     */
    public static WeiBoUserService getWeiBoUserAPI() {
        // The Weibo root is fixed here and has no system-property override in BaseUrls.
        return CreateApi(WeiBoUserService.class, "https://api.weibo.com/2/");
    }

    /**
     * 栏目直播接口
     **/
    public static LiveServive getLiveAPI() {
        return CreateApi(LiveServive.class, BaseUrls.CMS_BASE_URL);
    }


    /**
     * 爆料
     **/
    public static RMTServive getRMTAPI() {
        return CreateApi(RMTServive.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 积分部分接口
     */
    public static CreditAPI getCreditAPI() {
        return CreateApi(CreditAPI.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 咨询接口
     */
    public static ConsultApIService getConsultApIService() {

        return CreateApi(ConsultApIService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 圈子接口
     */
    public static CircleServive getCircleAPI() {

        return CreateApi(CircleServive.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 签到接口
     */
    public static SignServive getSignAPI() {
        return CreateApi(SignServive.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 签到接口(指定地址)
     */
    public static SignServive getSignAPI(String url) {
        // Same service as getSignAPI(), but against a root chosen by the caller.
        return CreateApi(SignServive.class, url);
    }

    /**
     * 推荐列表接口
     **/
    public static RecommendService getRecommendAPI() {

        return CreateApi(RecommendService.class, BaseUrls.CMS_BASE_URL);

    }

    /**
     * 微商城接口
     */
    public static SaleService getSaleAPI() {

        return CreateApi(SaleService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 互动接口
     */
    public static InteractiveService getInteractiveAPI() {

        return CreateApi(InteractiveService.class, BaseUrls.CMS_BASE_URL);
    }


    /**
     * 帮助接口
     **/
    public static MyHelpService getMyHelpAPI() {

        return CreateApi(MyHelpService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 对话接口
     **/
    public static TalkService getTalkAPI() {

        return CreateApi(TalkService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 问答接口
     **/
    public static QAService getQAAPI() {

        return CreateApi(QAService.class, BaseUrls.CMS_BASE_URL);
    }

    /**
     * 微信获取Token接口
     **/
    public static WeiXinService getWeiXinTokenAPI() {

        // WEIXIN_URL's default has no trailing slash, so the path is joined with slashes on both
        // sides to form a valid base, e.g. WEIXIN_URL + "/sns/oauth2/".
        return CreateApi(WeiXinService.class, BaseUrls.WEIXIN_URL + "/sns/oauth2/");
    }

    /**
     * 微信获取用户信息接口
     **/
    public static WeiXinUserService getWeiXinUserAPI() {

        // Same Weixin root as the token API, one path level higher.
        return CreateApi(WeiXinUserService.class, BaseUrls.WEIXIN_URL + "/sns/");
    }




    /**
     * 取消Retrofit 所有请求
     **/
    public static void Cancel() {

        // Cancels queued and running calls on the shared client, which affects every service proxy
        // at once; the cancelled calls end in failure instead of completing.
        mOkHttpClient.dispatcher().cancelAll();
    }

    /**
     * 创建默认的Retrofit
     */
    private static <T> T CreateDefaultApi(Class<T> service, String url) {

        // Uses Retrofit's own default client, so none of the shared cache, interceptors or
        // timeouts apply to proxies built here.
        return new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }



    /**
     * 创建带okhttp的 Retrofit
     */
    private static <T> T CreateApi(Class<T> service, String url) {

        // Retrofit rejects a base URL whose path does not end in '/', so a root passed to
        // MMPUploadAPI or getSignAPI(String) must follow that rule.
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(mOkHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }


    /**
     * Added last among the application interceptors, so the logging interceptor sees each request
     * before this header changes; at BASIC level headers are not logged anyway.
     */
    private static class UserAgentInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // The old header is removed first, because addHeader appends and would otherwise leave
            // two User-Agent values.
            Request requestWithUserAgent = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", BaseUrls.COMMON_UA_STR)
                    .build();
            return chain.proceed(requestWithUserAgent);
        }
    }

    //设置缓存
    private static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // When online, FORCE_NETWORK skips reading the cache. When offline, FORCE_CACHE
            // accepts any stored response however stale, and OkHttp answers 504 if nothing is
            // cached.
            if (NetLess.getInstance().isNetworkAvailable()) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            } else {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }

            // This class is registered both as an application and as a network interceptor. The
            // application copy sets the cache policy before the cache lookup, and the network copy
            // rewrites headers before the cache stores the response. The network copy is not
            // reached when the answer comes from the cache.
            Response originalResponse = chain.proceed(request);

            // Connectivity is checked again after the call, because it can change while the
            // request is in flight.
            if (NetLess.getInstance().isNetworkAvailable()) {
                int maxAge = 60 * 60;

                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, max-age=" + maxAge)
                        .build();
            } else {
                // 60 * 60 * 24 = 86400 seconds: a cached response up to one day past expiry is
                // still accepted.
                int maxStale = 60 * 60 * 24;

                return originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build();
            }
        }
    }

    /**
     * The null check under the class lock leaves an existing client in place; the logging
     * interceptor is still built on each call.
     */
    private static void InitOkHttpClient() {
        //输出OkHttp的调试消息
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Every OkHttp log line goes to LoggerEx.eLogText with a "retrofitBack = " prefix.
                LoggerEx.eLogText("retrofitBack = " + message);
            }
        });
        // BASIC logs only the request and response lines with size and timing, with no headers or
        // bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        if (mOkHttpClient == null) {

            synchronized (RetrofitHelper.class) {

                if (mOkHttpClient == null) {

                    // Application interceptors run in the order added: logging, cache policy, then
                    // User-Agent. Network interceptors run as cache rewrite, then Stetho.
                    mOkHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(logging)
                            .cache(new Cache(new File($.sAppContext.getCacheDir(), "http"), 10 * 1024 * 1024))
                            .addInterceptor(new CacheInterceptor())//无网时先查缓存
                            .addNetworkInterceptor(new CacheInterceptor())
                            .addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true)//错误重连
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .addInterceptor(new UserAgentInterceptor())
                            .build();
                }
            }
        }
    }
}
