/*
 * Retrofit declarations for the member's own content under user/. Comments, view history, likes
 * and favorites each get a list call and a "more" call that decode into CollectList, plus delete
 * and clear calls that return BaseInfo. All seventeen of these are GETs whose query map entries
 * become URL parameters, so even deletions travel in the query string.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CollectList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Account cancellation, profile update and password change are the three form-encoded POSTs; each
 * sends its string map as form fields and decodes the reply into BaseInfo. Comments alone also
 * have a reply-delete call, deletecommentreply. Methods keep their names as declared, including
 * the capitalised UpdateInfo and Update.
 */
public interface MemberInfoService {

    //删除我的评论
    @GET("user/deletecomment")
    Observable<BaseInfo> deletecomment(@QueryMap Map<String, Object> params);

    //删除我的回复
    @GET("user/deletecommentreply")
    Observable<BaseInfo> deletecommentreply(@QueryMap Map<String, Object> params);

    //清空我的评论
    @GET("user/clearcomment")
    Observable<BaseInfo> clearcomment(@QueryMap Map<String, Object> params);

    //我的评论
    @GET("user/getmycomment")
    Observable<CollectList> getmycomment(@QueryMap Map<String, Object> params);

    //我的评论（更多）
    @GET("user/getmycommentmore")
    Observable<CollectList> getmycommentmore(@QueryMap Map<String, Object> params);

    //清空浏览记录
    @GET("user/clearview")
    Observable<BaseInfo> clearview(@QueryMap Map<String, Object> params);

    //删除浏览记录
    @GET("user/deleteview")
    Observable<BaseInfo> deleteview(@QueryMap Map<String, Object> params);

    //浏览记录
    @GET("user/getmyview")
    Observable<CollectList> getmyview(@QueryMap Map<String, Object> params);

    //浏览记录（更多）
    @GET("user/getmyviewmore")
    Observable<CollectList> getmyviewmore(@QueryMap Map<String, Object> params);

    //清空点赞
    @GET("user/cleardigg")
    Observable<BaseInfo> cleardigg(@QueryMap Map<String, Object> params);

    //删除点赞
    @GET("user/deletedigg")
    Observable<BaseInfo> deletedigg(@QueryMap Map<String, Object> params);

    //我的点赞
    @GET("user/getmydigg")
    Observable<CollectList> getmydigg(@QueryMap Map<String, Object> params);

    //我的点赞（更多）
    @GET("user/getmydiggmore")
    Observable<CollectList> getmydiggmore(@QueryMap Map<String, Object> params);

    //清空收藏
    @GET("user/clearfav")
    Observable<BaseInfo> clearfav(@QueryMap Map<String, Object> params);

    //删除收藏
    @GET("user/deletefav")
    Observable<BaseInfo> deletefav(@QueryMap Map<String, Object> params);

    //我的收藏
    @GET("user/getmyfavorite")
    Observable<CollectList> getmyfavorite(@QueryMap Map<String, Object> params);

    //我的收藏（更多）
    @GET("user/getmyfavoritemore")
    Observable<CollectList> getmyfavoritemore(@QueryMap Map<String, Object> params);

    //注销账号
    @POST("user/cancellation")
    @FormUrlEncoded
    Observable<BaseInfo> cancellation(@FieldMap Map<String, String> params);

    //修改用户资料（type, value）
    @POST("user/updateinfo")
    @FormUrlEncoded
    Observable<BaseInfo> UpdateInfo(@FieldMap Map<String, String> params);

    //修改密码（oldpwd, newpwd 为 md5）
    @POST("user/update")
    @FormUrlEncoded
    Observable<BaseInfo> Update(@FieldMap Map<String, String> params);
}
