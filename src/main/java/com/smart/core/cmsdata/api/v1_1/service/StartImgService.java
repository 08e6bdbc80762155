/*
 * Declares the start-up endpoints for Retrofit: start images, version info, photo detail, links to
 * other systems and the grey-mode flag. All of them are fetched with GET, with the given map sent
 * as query parameters.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.AppUpdateReslut;
import com.smart.core.cmsdata.model.v1_1.ScanPic;
import com.smart.core.cmsdata.model.v1_1.StartImgList;
import com.smart.core.cmsdata.model.v1_2.AllUrl;
import com.smart.core.cmsdata.model.v1_2.OpenGray;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface StartImgService {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's own path
     * rather than the host root.
     */
    @GET("app/getstartimgs")
    Observable<StartImgList> getImgList(@QueryMap Map<String, String> options);

    //获取版本信息
    @GET("app/getappversion")
    Observable<AppUpdateReslut> getReslut(@QueryMap Map<String, String> options);


    //获取图集详情与其他
    @GET("news/getphotodetail")
    Observable<ScanPic> getphotodetail(@QueryMap HashMap<String, Object> options);


    //获取其他系统链接
    @GET("app/getotherinterface")
    Observable<AllUrl> getotherinterface(@QueryMap Map<String, String> options);

    //获取是否开启灰色模式
    @GET("app/getispale")
    Observable<OpenGray> getispale(@QueryMap Map<String, String> options);

}
