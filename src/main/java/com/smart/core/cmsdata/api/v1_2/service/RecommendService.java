/*
 * Declares Retrofit calls under subsys/recommend: four GET reads whose HashMap entries become
 * query parameters, and one form-encoded POST whose String entries become body fields. getlist
 * loads the first page and getmore continues it, and both of them, like getmylist, parse into
 * RecommendList.
 */
package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.RecommendDetail;
import com.smart.core.cmsdata.model.v1_2.RecommendList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each method returns a cold RxJava Observable, so Retrofit sends the request only on subscription
 * and sends it again for every new subscriber.
 */
public interface RecommendService {

    /**
     * 获取我的推荐列表
     */
    @GET("subsys/recommend/getmylist")
    Observable<RecommendList> getmylist(@QueryMap HashMap<String, Object> stringObjectHashMap);

    /**
     * 获取推荐详情
     */
    @GET("subsys/recommend/getdetail")
    Observable<RecommendDetail> getdetail(@QueryMap HashMap<String, Object> stringObjectHashMap);

    /**
     * 获取推荐列表
     */
    @GET("subsys/recommend/getlist")
    Observable<RecommendList> getlist(@QueryMap HashMap<String, Object> stringObjectHashMap);

    /**
     * 获取推荐加载更多
     */
    @GET("subsys/recommend/getmore")
    Observable<RecommendList> getmore(@QueryMap HashMap<String, Object> stringObjectHashMap);

    /**
     * 提交推荐
     */
    @FormUrlEncoded
    @POST("subsys/recommend/submit")
    Observable<BaseInfo> submit(@FieldMap Map<String, String> stringObjectMap);

}
