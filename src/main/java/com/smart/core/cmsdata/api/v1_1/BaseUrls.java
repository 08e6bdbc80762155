/*
 * Collects the root addresses and fixed strings that the API clients and web views build on;
 * several roots can be replaced through JVM system properties, which are read once when the class
 * loads.
 */
package com.smart.core.cmsdata.api.v1_1;

public class BaseUrls {
    /**
     * Overriding cms.base needs a trailing slash, because the Retrofit clients use this value as a
     * base URL that has a path.
     */
    public static final String CMS_BASE_URL = System.getProperty("cms.base", "https://api.tvstation.example:8301/v1_3/");//正式接口


    /**
     * Same string as CMS_BASE_URL, so the cms.base override moves this root too.
     */
    public static final String XWM_BASE_URL = CMS_BASE_URL;//资讯APi


    public static final String CMS_BASE = "http://192.168.2.175:8201/v1_3/";//测试接口

    //图片上传接口
    public static final String CMS_UPLOAD_URL = System.getProperty("cms.upload", "http://upload.tvstation.example:8205");

    //MMP爆料
    public static final String MMP_BAOLIAOLIST_URL = System.getProperty("cms.mmp.list", "http://mmp.tvstation-media.example:9090");

    //MMP上传
    public static final String MMP_UPLOAD_URL = System.getProperty("cms.mmp.upload", "http://mmpupload.tvstation-media.example:9091");

    //地图天气
    public static final String AMAP_URL = System.getProperty("cms.amap", "https://restapi.amap.com");

    //微信开放平台（授权登录）
    public static final String WEIXIN_URL = System.getProperty("cms.weixin", "https://api.weixin.qq.com");

    //新闻
    public static final String URL_SHOW_RIBAO = "http://szbk.citynews.example/shtml/index_rb.shtml";//日报
    //晚报
    public static final String URL_SHOW_WANBAO = "http://szbk.citynews.example/shtml/index_wb.shtml";//晚报

    //公共webwiew UA
    public static final String COMMON_UA_STR = "SMT Android Client/1.0";

    //微商城地址
    public static final String CMS_WAP_URL = "http://www.tvstation.example";

}
