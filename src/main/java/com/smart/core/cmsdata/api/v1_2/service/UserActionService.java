package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.CareClasslist;
import com.smart.core.cmsdata.model.v1_2.FansInfoList;
import com.smart.core.cmsdata.model.v1_2.MsgCount;
import com.smart.core.cmsdata.model.v1_2.MsgList;
import com.smart.core.cmsdata.model.v1_2.PublishUser;
import com.smart.core.cmsdata.model.v1_2.Publisher;
import com.smart.core.cmsdata.model.v1_2.PublisherList;
import com.smart.core.cmsdata.model.v1_2.UserCareList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit interface spanning several path groups: ipublish, upublish, epublish, head and message.
 * All paths are relative and resolve against one base URL, so that URL must end in "/" or its last
 * segment is replaced. There are two follow calls: follow posts to ipublish/follow, the same path
 * FabuService.follow uses, and efollow posts to epublish/follow. List calls come in pairs, where
 * the plain call loads the first page and the "more" call continues it. Pair them by prefix, for
 * example getefanslist with getefansmore, and getfanslist with getfansmore. GET parameters are
 * maps of String to Object or String, and each value is turned into a query string by Retrofit's
 * converter. POST calls are form-encoded, each value sent as its string. Retrofit rejects a null
 * key or value in either map with an IllegalArgumentException.
 */
public interface UserActionService {

    /**
     * 获取个人发布栏目列表
     */
    @GET("ipublish/getclasslist")
    Observable<CareClasslist> getclasslist(@QueryMap Map<String, String> stringObjectMap);


    /**
     * 获取用户关注的发布列表
     */
    @GET("ipublish/getmyfollows")
    Observable<PublisherList> getmyfollows(@QueryMap HashMap<String, Object> stringObjectMap);

    /**
     * 获取指定用户信息
     */
    @GET("upublish/getuserinfo")
    Observable<PublishUser> getuserinfo(@QueryMap HashMap<String, Object> stringObjectMap);

    /**
     * 获取发布用户信息
     */
    @GET("ipublish/getpublishinfo")
    Observable<Publisher> getpublishinfo(@QueryMap Map<String, Object> stringObjectMap);

    /**
     * 获取粉丝数据
     */
    @GET("ipublish/getfanslist")
    Observable<FansInfoList> getfanslist(@QueryMap HashMap<String, Object> stringObjectMap);

    /**
     * 获取粉丝数据加载更多
     */
    @GET("ipublish/getfansmore")
    Observable<FansInfoList> getfansmore(@QueryMap HashMap<String, Object> stringObjectMap);


    /**
     * 关注发布用户
     */
    @POST("ipublish/follow")
    @FormUrlEncoded
    Observable<BaseInfo> follow(@FieldMap Map<String, Object> stringObjectMap);


    /**
     * 获取我的用户信息
     */
    @GET("upublish/getmyuserinfo")
    Observable<PublishUser> getmyuserinfo(@QueryMap Map<String, String> stringObjectMap);


    /**
     * 获取动态信息列表加载更多
     */
    @GET("epublish/getzoneinfomore")
    Observable<CircleItem> getzoneinfomore(@QueryMap HashMap<String, Object> stringObjectMap);


    /**
     * 获取动态信息列表
     */
    @GET("epublish/getzoneinfolist")
    Observable<CircleItem> getzoneinfolist(@QueryMap HashMap<String, Object> stringObjectMap);

    /**
     * 关注用户
     */
    @POST("epublish/follow")
    @FormUrlEncoded
    Observable<BaseInfo> efollow(@FieldMap Map<String, String> stringObjectMap);

    //获取我关注的用户信息列表
    @GET("epublish/getmyfollows")
    Observable<UserCareList> getemyfollows(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取粉丝列表加载更多
    @GET("epublish/getfansmore")
    Observable<FansInfoList> getefansmore(@QueryMap HashMap<String, Object> stringObjectMap);
    //获取我的关注信息明细列表
    @GET("epublish/getfollows")
    Observable<FansInfoList> getfollows(@QueryMap HashMap<String, Object> stringObjectMap);
    //获取我的关注信息明细列表加载更多
    @GET("epublish/getfollowsmore")
    Observable<FansInfoList> getfollowsmore(@QueryMap HashMap<String, Object> stringObjectMap);
    //获取粉丝列表
    @GET("epublish/getfanslist")
    Observable<FansInfoList> getefanslist(@QueryMap HashMap<String, Object> stringObjectMap);
    //获取栏目信息列表
    @GET("ipublish/getlminfolist")
    Observable<NewsInfoList> getlminfolist(@QueryMap Map<String, Object> stringObjectHashMap);


    /**
     * 获取栏目信息列表加载更多
     */
    @GET("ipublish/getlminfomore")
    Observable<NewsInfoList> getlminfomore(@QueryMap Map<String, Object> stringObjectMap);


    //获取信息列表
    @GET("head/get_inforlist")
    Observable<NewsInfoList> get_inforlist(@QueryMap Map<String, String> stringObjectHashMap);

    /**
     * 获取信息列表加载更多
     */
    @GET("head/get_inforlistmore")
    Observable<NewsInfoList> get_inforlistmore(@QueryMap Map<String, String> stringObjectMap);


    /**
     * 获取消息中心数量
     */
    @GET("message/getmsgcount")
    Observable<MsgCount> getmsgcount(@QueryMap HashMap<String, Object> stringObjectMap);

    /**
     * 获取个人消息列表
     */
    @GET("message/getmymessage")
    Observable<MsgList> getmymessage(@QueryMap Map<String, Object> stringObjectMap);


    /**
     * 获取个人消息列表加载更多
     */
    @GET("message/getmymessagemore")
    Observable<MsgList> getmymessagemore(@QueryMap Map<String, Object> stringObjectMap);


    /**
     * 发送信息
     */
    @POST("message/send")
    @FormUrlEncoded
    Observable<BaseInfo> send(@FieldMap Map<String, String> stringObjectMap);


    /**
     * 阅读消息
     */
    @POST("message/read")
    @FormUrlEncoded
    Observable<BaseInfo> read(@FieldMap Map<String, String> stringObjectMap);
}
