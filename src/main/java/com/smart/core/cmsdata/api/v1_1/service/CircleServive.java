/*
 * Declares the Retrofit endpoints for the zone subsystem under subsys/zone: category and subtype
 * lists, item lists with their more-pages, item detail and next item, comments, and the comment,
 * share, digg, view and publish actions. GET methods turn every map entry into a query parameter,
 * and the two form POST methods send their map as a url-encoded body. Nothing is sent until a
 * returned Observable is subscribed, and each subscription sends its own request.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.BaseInfoPoint;
import com.smart.core.cmsdata.model.v1_1.CircleDetail;
import com.smart.core.cmsdata.model.v1_1.CircleItem;
import com.smart.core.cmsdata.model.v1_1.CircleTypeList;
import com.smart.core.cmsdata.model.v1_1.CommentList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The parameters mix Map<String, String>, Map<String, Object> and HashMap. Retrofit converts
 * Object values to strings. A null map, key or value makes it throw when the request is built.
 * getdetail_next's path spells Zone with a capital Z and is sent exactly so.
 */
public interface CircleServive {
    /**
     * 获取大类接口*/
    @GET("subsys/zone/getzoneclasslist")
    Observable<CircleTypeList> getzoneclasslist(
            @QueryMap Map<String, String> paramsMap);
    /**
     * 获取小类接口*/
    @GET("subsys/zone/getzonesubtypelist")
    Observable<CircleTypeList> getzonesubtypelist(
            @QueryMap Map<String, Object> paramsMap);

    /**
     * 获取指定圈子的列表*/
    @GET("subsys/zone/getzoneinfolist")
    Observable<CircleItem> getzoneinfolist(
            @QueryMap Map<String, Object> paramsMap);
    /**
     * 获取更多*/
    @GET("subsys/zone/getzoneinfolistmore")
    Observable<CircleItem> getzoneinfolistmore(
            @QueryMap Map<String, Object> paramsMap);
    /**
     * 获取详细*/
    @GET("subsys/zone/getdetail")
    Observable<CircleDetail> getdetail(
            @QueryMap Map<String, Object> paramsMap);
    /**
     * 获取详细_下一条*/
    @GET("subsys/Zone/getdetail_next")
    Observable<CircleDetail> getdetail_next(
            @QueryMap Map<String, Object> paramsMap);
    /**
     * 获取最近和获取更多评论*/
    @GET("subsys/zone/getzonecomment")
    Observable<CommentList> getzonecomment(
            @QueryMap Map<String, Object> paramsMap);
    /**
     * 获取更多评论*/
    @GET("subsys/zone/getzonecommentmore")
    Observable<CommentList> getzonecommentmore(
            @QueryMap Map<String, Object> paramsMap);
    /**
     * 评论*/
    @FormUrlEncoded
    @POST("subsys/zone/commentzone")
    Observable<BaseInfo> commentzone(@FieldMap Map<String, Object> options);

    /**
     * 分享*/
    @GET("subsys/zone/sharezone")
    Observable<BaseInfoPoint> sharezone(
            @QueryMap Map<String, Object> paramsMap);

    /**
     * 点赞*/
    @GET("subsys/zone/diggzone")
    Observable<BaseInfo> diggzone(
            @QueryMap Map<String, Object> paramsMap);
    /**
     * 点击*/
    @GET("subsys/zone/viewzone")
    Observable<BaseInfo> viewzone(
            @QueryMap HashMap<String, Object> paramsMap);

    /**
     * Publishing posts the item fields as a form body like commentzone does, but it takes only
     * String values, so callers must turn numbers into strings first. The response is parsed as
     * BaseInfo.
     */
    @FormUrlEncoded
    @POST("subsys/zone/publishzone")
    Observable<BaseInfo> publishzone(@FieldMap Map<String, String> param);
}
