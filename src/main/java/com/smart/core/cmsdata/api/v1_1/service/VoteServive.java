/*
 * Declares the endpoints under subsys/vote for Retrofit: vote list and detail, ranking and item
 * lists with their more pages, item detail, vote_get_rank, shares and casting a vote. uservote is
 * the only form-encoded POST. Every other call is a GET with query parameters, and each returns an
 * Observable of the parsed model.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.vote.VoteBak;
import com.smart.core.cmsdata.model.vote.VoteData;
import com.smart.core.cmsdata.model.vote.VoteItem;
import com.smart.core.cmsdata.model.vote.VoteMoreData;
import com.smart.core.cmsdata.model.vote.VoteRank;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getvoterank, getvoterankmore, getvoteitembyseq and getvoteitemmore all return VoteMoreData, so
 * first and later pages of both lists load into one model. vote_get_rank returns VoteRank instead.
 * uservote takes Object values, which Retrofit turns into strings for the form body, and a null
 * value is rejected when the request is built.
 */
public interface VoteServive {

    //获取评选标题列表
    @GET("subsys/vote/getvotelist")
    Observable<BaseInfo> getvotelist(@QueryMap HashMap<String, Object> options);

    //获取评选详情
    @GET("subsys/vote/getvotedetail")
    Observable<VoteData> getvotedetail(@QueryMap HashMap<String, Object> options);

    //获取评选参赛者列表 点击  排行榜
    @GET("subsys/vote/getvoterank")
    Observable<VoteMoreData> getvoterank(@QueryMap Map<String, Object> options);

    //获取评选参赛者列表 点击  排行榜更多
    @GET("subsys/vote/getvoterankmore")
    Observable<VoteMoreData> getvoterankmore(@QueryMap Map<String, Object> options);

    //获取评选参赛者列表 点击投票
    @GET("subsys/vote/getvoteitembyseq")
    Observable<VoteMoreData> getvoteitembyseq(@QueryMap Map<String, Object> options);

    //获取评选参赛者列表 点击投票 更多
    @GET("subsys/vote/getvoteitemmore")
    Observable<VoteMoreData> getvoteitemmore(@QueryMap HashMap<String, Object> options);

    //获取参赛者详情
    @GET("subsys/vote/getvoteitemdetail")
    Observable<VoteItem> getvoteitemdetail(@QueryMap HashMap<String, Object> options);

    //用户进行投票
    @POST("subsys/vote/uservote")
    @FormUrlEncoded
    Observable<VoteBak> uservote(@FieldMap Map<String, Object> params);

    //获取评选参赛者列表 点击  分享参加
    @GET("subsys/vote/shares")
    Observable<BaseInfo> shares(@QueryMap HashMap<String, Object> options);

    //评选获取参赛者列表 点击  排行榜或投票详情
    @GET("subsys/vote/getvoteitemrank")
    Observable<VoteRank> vote_get_rank(@QueryMap HashMap<String, Object> options);


}
