/*
 * Declares the endpoints under subsys/politics for Retrofit. They cover topic lists and searches
 * with their more variants, topic and item detail, comment lists, publishing, followTalk and the
 * contactTalkUser calls. Reads and the contactTalkUser calls go out as GETs with query parameters.
 * addTalkUserItem and addTalkUserComment are the only POSTs, and they send form-encoded bodies.
 * Each method returns an Observable of the parsed model and keeps no state between calls.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.talk.TalkMainDetailInfo;
import com.smart.core.cmsdata.model.talk.TalkUserDetailInfo;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.ProblemList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TalkService {

    //获取精选的  列表
    @GET("subsys/politics/getnewinfolist")
    Observable<ProblemList> getBestTalkList(@QueryMap Map<String, Object> options);

    //获取精选的  列表 更多
    @GET("subsys/politics/getnewinfomore")
    Observable<ProblemList> getBestTalkListMore(@QueryMap Map<String, Object> options);

    //获取最火的  列表
    @GET("subsys/politics/gethotinfolist")
    Observable<ProblemList> getHotTalkList(@QueryMap Map<String, Object> options);

    //获取最火的  列表  更多
    @GET("subsys/politics/gethotinfolist")
    Observable<ProblemList> getHotTalkListMore(@QueryMap Map<String, Object> options);

    //获取专题列表
    @GET("subsys/politics/getclasslist")
    Observable<ProblemClassList> getTalkClassList(@QueryMap Map<String, String> options);

    //搜索专题  新闻列表
    @GET("subsys/politics/searchinfolist")
    Observable<ProblemList> searchTalkList(@QueryMap HashMap<String, Object> options);

    //搜索专题  新闻列表 更多
    @GET("subsys/politics/searchinfomore")
    Observable<ProblemList> searchTalkListMore(@QueryMap HashMap<String, Object> options);

    //获取专题详情
    @GET("subsys/politics/getdetail")
    Observable<TalkMainDetailInfo> getTalkDetail(@QueryMap Map<String, Object> options);

    //关注专题
    @GET("subsys/politics/follow")
    Observable<BaseInfo> followTalk(@QueryMap Map<String, Object> options);

    //获取用户创建的评论列表
    @GET("subsys/politics/getpoliticscomment")
    Observable<CommentList> getTalkUserItemCommentList(@QueryMap HashMap<String, Object> options);

    //获取用户创建的评论列表 更多
    @GET("subsys/politics/getpoliticscommentmore")
    Observable<CommentList> getTalkUserItemCommentListMore(@QueryMap HashMap<String, Object> options);

    //发布用户话题
    @POST("subsys/politics/publish")
    @FormUrlEncoded
    Observable<BaseInfo> addTalkUserItem(@FieldMap Map<String, String> params);

    //评论用户的话题
    @POST("subsys/politics/commentpolitics")
    @FormUrlEncoded
    Observable<BaseInfo> addTalkUserComment(@FieldMap Map<String, Object> params);

    //获取用户话题详情
    @GET("subsys/politics/getinfodetail")
    Observable<TalkUserDetailInfo> getTalkUserItemDetail(@QueryMap HashMap<String, Object> options);

    //分享专题信息
    @GET("subsys/politics/sharepolitics")
    Observable<BaseInfo> contactTalkUserShare(@QueryMap HashMap<String, Object> options);

    //点赞 专题信息
    @GET("subsys/politics/diggpolitics")
    Observable<BaseInfo> contactTalkUserDigg(@QueryMap Map<String, Object> options);

    //收藏专题信息
    @GET("subsys/politics/favoritepolitics")
    Observable<BaseInfo> contactTalkUserCollect(@QueryMap Map<String, Object> options);


    //关注专题的某条信息
    @GET("subsys/politics/followinfo")
    Observable<BaseInfo> contactTalkUserFollow(@QueryMap Map<String, Object> options);


    //获取用户收藏的话题列表
    @GET("subsys/politics/getpoliticsfollows")
    Observable<ProblemList> getCollectTalkItemList(@QueryMap HashMap<String, Object> options);

    //获取用户收藏的话题列表  更多
    @GET("subsys/politics/getpoliticsfollowsmore")
    Observable<ProblemList> getCollectTalkItemListMore(@QueryMap HashMap<String, Object> options);

    //获取用户创建的话题列表
    @GET("subsys/politics/getuserpoliticslist")
    Observable<ProblemList> getMyTalkItemList(@QueryMap HashMap<String, Object> options);


}
