/*
 * Retrofit calls for a comment's replies; each query map entry becomes a URL query parameter. The
 * plain call decodes into ReplyList, but the "more" call decodes into CommentList.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.ReplyList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CommmonService {

    //评论的回复列表
    @GET("reply/getcommentreplys")
    Observable<ReplyList> getcommentreplys(@QueryMap Map<String, Object> params);

    //评论的回复列表（更多）
    @GET("reply/getcommentreplymore")
    Observable<CommentList> getcommentreplymore(@QueryMap Map<String, Object> params);
}
