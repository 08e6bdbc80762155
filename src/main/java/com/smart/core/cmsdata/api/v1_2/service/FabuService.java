package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.CareClasslist;
import com.smart.core.cmsdata.model.v1_2.CountInfo;
import com.smart.core.cmsdata.model.v1_2.IPublishInfo;
import com.smart.core.cmsdata.model.v1_2.MyFabuList;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.cmsdata.model.v1_2.PublisherNewsList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 个人发布相关接口
 */

public interface FabuService {

    //获取发布检查信息
    @GET("subsys/ipublish/checkipublish")
    Observable<IPublishInfo> checkipublish(@QueryMap Map<String, String> stringObjectHashMap);

    //获取指定用户的发布信息列表
    @GET("subsys/ipublish/getuserpublishlist")
    Observable<MyFabuList> getuserpublishlist(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取用户发布统计信息
    @GET("ipublish/getcountinfo")
    Observable<CountInfo> ipublishGetCountInfo(@QueryMap Map<String, Object> stringObjectMap);

    //关注发布用户
    @FormUrlEncoded
    @POST("ipublish/follow")
    Observable<BaseInfo> follow(@FieldMap Map<String, String> stringObjectMap);

    //发布用户信息列表
    @GET("ipublish/getpublishlist")
    Observable<PublisherList> getpublishlist(@QueryMap Map<String, String> stringObjectHashMap);

    //发布用户信息列表加载更多
    @GET("ipublish/getpublishlistmore")
    Observable<PublisherList> getpublishlistmore(@QueryMap Map<String, String> stringObjectHashMap);

    /**
     * 获取个人发布子级栏目列表
     */
    @GET("ipublish/getclasslist")
    Observable<CareClasslist> getclasslist(@QueryMap HashMap<String, Object> stringObjectHashMap);

    /**
     * 获取指定个人发布栏目子列表
     */
    @GET("ipublish/getnewmyfollows")
    Observable<PublisherNewsList> getnewmyfollows(@QueryMap Map<String, Object> stringObjectHashMap);

    /**
     * 获取指定个人发布栏目子列表加载更多
     */
    @GET("ipublish/getnewmyfollowinfomore")
    Observable<NewsInfoList> getnewmyfollowinfomore(@QueryMap Map<String, Object> stringObjectHashMap);

    /**
     * 获取指定个人发布信息详情
     */
    @GET("subsys/ipublish/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap Map<String, Object> stringObjectHashMap);

    /**
     * 注册用户发布信息
     */
    @FormUrlEncoded
    @POST("subsys/ipublish/regpublishuser")
    Observable<BaseInfo> regpublishuser(@FieldMap Map<String, String> stringObjectMap);

    /**
     * 注销发布用户
     */
    @FormUrlEncoded
    @POST("subsys/ipublish/usercacelpublish")
    Observable<BaseInfo> usercacelpublish(@FieldMap Map<String, Object> stringObjectMap);

    /**
     * 保存个人发布用户信息
     */
    @FormUrlEncoded
    @POST("subsys/ipublish/userpublishinfo")
    Observable<BaseInfo> userpublishinfo(@FieldMap Map<String, String> stringObjectMap);

    /**
     * 搜索发布用户
     */
    @GET("ipublish/searchpublishlist")
    Observable<PublisherList> searchpublishlist(@QueryMap Map<String, String> stringObjectHashMap);

}
