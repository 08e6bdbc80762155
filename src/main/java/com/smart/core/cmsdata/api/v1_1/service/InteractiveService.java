/*
 * Declares the Retrofit endpoints under Twzb: the content list, comments and sending a comment, a
 * single item, related items and related details. GET methods pass their map as query parameters.
 * sendComment is the only form POST and sends its map as a url-encoded body. Each Observable sends
 * its request when subscribed.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.InteractiveCommentList;
import com.smart.core.cmsdata.model.v1_2.InteractiveInfo;
import com.smart.core.cmsdata.model.v1_2.LiveItemList;
import com.smart.core.cmsdata.model.v1_2.RelativeItemList;
import com.smart.core.cmsdata.model.v1_2.RelativeNewsData;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Only getRelative takes a HashMap; the others accept any Map. Retrofit rejects a null map, key or
 * value when it builds the request.
 */
public interface InteractiveService {


    /*
        话题
        * */
    @GET("Twzb/getContent")
    Observable<LiveItemList> getContent(
            @QueryMap Map<String, Object> paramsMap);

    /**
     * 话题
     *
     * @param options
     * @return
     */
    @FormUrlEncoded
    @POST("Twzb/sendComment")
    Observable<BaseInfo> sendComment(
            @FieldMap Map<String, Object> options);

    /*
            话题
            * */
    @GET("Twzb/getComment")
    Observable<InteractiveCommentList> getComment(
            @QueryMap Map<String, Object> paramsMap);

    /*
        互动
        * */
    @GET("Twzb/getTwzbOne")
    Observable<InteractiveInfo> getTwzbOne(
            @QueryMap Map<String, Object> paramsMap);

    /*
               看相关
               * */
    @GET("Twzb/getRelative")
    Observable<RelativeItemList> getRelative(
            @QueryMap HashMap<String, Object> paramsMap);

    /*
               相关爆料
               * */
    @GET("Twzb/getRelativeDetails")
    Observable<RelativeNewsData> getRelativeDetails(
            @QueryMap Map<String, Object> paramsMap);


}
