/*
 * Declares the endpoints under subsys/gl for Retrofit. They cover live lists with their more
 * pages, detail, related content, danmu and comment pages, and the sharegl, digggl and viewgl
 * actions. Every call is a GET with query parameters except publishdanmu and commentgl, which post
 * form-encoded bodies. Each method returns an Observable of the parsed model.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_2.DanmuList;
import com.smart.core.cmsdata.model.v1_2.RelatedList;
import com.smart.core.cmsdata.model.v1_2.TuWenDetail;
import com.smart.core.cmsdata.model.v1_2.TuWenList;
import com.smart.core.cmsdata.model.v1_2.TuWenLiveList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getglrelatedetail is typed to return CommentList, not a detail model, so its response is parsed
 * into the comment list shape. gettextimglist and gettextimglistmore both yield TuWenLiveList, so
 * both pages can fill one model.
 */
public interface TuWenLiveServive {


    //分享图文直播信息
    @GET("subsys/gl/sharegl")
    Observable<BaseInfo> sharegl(@QueryMap HashMap<String, Object> options);

    //图文直播 数字刷新不是分页
    @GET("subsys/gl/gettextimglist")
    Observable<TuWenLiveList> gettextimglist(@QueryMap HashMap<String, Object> options);

    //图文直播 数字刷新不是分页更多
    @GET("subsys/gl/gettextimglistmore")
    Observable<TuWenLiveList> gettextimglistmore(@QueryMap HashMap<String, Object> options);

    //图文直播 弹幕分页
    @GET("subsys/gl/getgldanmumore")
    Observable<DanmuList> getgldanmumore(@QueryMap Map<String, Object> options);

    //图文直播  发布弹幕
    @POST("subsys/gl/publishdanmu")
    @FormUrlEncoded
    Observable<BaseInfo> publishdanmu(@FieldMap Map<String, Object> params);

    //点赞图文直播信息
    @GET("subsys/gl/digggl")
    Observable<BaseInfo> digggl(@QueryMap Map<String, Object> options);

    //图文直播 阅读数+1
    @GET("subsys/gl/viewgl")
    Observable<BaseInfo> viewgl(@QueryMap Map<String, Object> options);

    //图文直播 获取直播内容 关联内容列表
    @GET("subsys/gl/getglrelatelist")
    Observable<RelatedList> getglrelatelist(@QueryMap HashMap<String, Object> options);

    //图文直播 获取直播内容 关联内容详情
    @GET("subsys/gl/getglrelatedetail")
    Observable<CommentList> getglrelatedetail(@QueryMap HashMap<String, Object> options);

    //获取图文直播列表
    @GET("subsys/gl/getgllist")
    Observable<TuWenList> getgllist(@QueryMap HashMap<String, Object> options);

    //获取图文直播列表 更多
    @GET("subsys/gl/getgllistmore")
    Observable<TuWenList> getgllistmore(@QueryMap HashMap<String, Object> options);

    //获取图文直播详情
    @GET("subsys/gl/getgldetail")
    Observable<TuWenDetail> getgldetail(@QueryMap Map<String, Object> options);

    /**
     * Fetches the first comment page for a live item as a CommentList. The More variant below
     * returns the same type for later pages.
     */
    @GET("subsys/gl/getglcomment")
    Observable<CommentList> getglcomment(@QueryMap HashMap<String, Object> options);

    /**
     * Returns the same CommentList type as getglcomment, so both calls can fill one comment list;
     * only the path differs. commentgl below takes String values only.
     */
    @GET("subsys/gl/getglcommentmore")
    Observable<CommentList> getglcommentmore(@QueryMap HashMap<String, Object> options);


    //图文直播  发布评论
    @POST("subsys/gl/commentgl")
    @FormUrlEncoded
    Observable<BaseInfo> commentgl(@FieldMap Map<String, String> params);


}
