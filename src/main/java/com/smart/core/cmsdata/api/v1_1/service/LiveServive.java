/*
 * Declares the Retrofit endpoints for live streams under live/ and for slow live streams under
 * Slowlive/: stream lists, the programme bill, latest and more comments for both kinds, share and
 * view actions, and two form POSTs that post a comment. GET maps become query parameters and POST
 * maps a url-encoded body. Each Observable sends its request only when subscribed, once per
 * subscription.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.BaseInfoPoint;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.LiveList;
import com.smart.core.cmsdata.model.v1_1.ProgramInfoList;
import com.smart.core.cmsdata.model.v1_2.LCBLiveList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Live and slow-live calls use different parameter types. The two live comment getters need a
 * HashMap, while getlivelist and commentslowlive take only String values. The rest take Object
 * values that Retrofit turns into strings. All four comment getters parse into the same
 * CommentList model.
 */
public interface LiveServive {
	
	/**
	 * 直播列表
	 * site_id
	 * **/ 
	@GET("live/getlivelist")
	Observable<LiveList> getList(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 慢直播列表
	 * site_id
	 * **/
	@GET("Slowlive/getlivelist")
	Observable<LCBLiveList> getlivelist(
			@QueryMap Map<String, String> paramsMap);
	/**
	 * 节目单
	 * **/ 
	@GET("live/getplaybill")
	Observable<ProgramInfoList> getplaybill(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 获取最新评论
	 * **/ 
	@GET("live/getlivecomment")
	Observable<CommentList> getlivecomment(
			@QueryMap HashMap<String, Object> paramsMap);
	/**
	 * 获取更多评论
	 * **/ 
	@GET("live/getlivecommentmore")
	Observable<CommentList> getlivecommentmore(
			@QueryMap HashMap<String, Object> paramsMap);
	/**
	 * 分享
	 * **/ 
	@GET("live/sharelive")
	Observable<BaseInfoPoint> sharelive(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 点击
	 * **/ 
	@GET("live/viewlive")
	Observable<BaseInfo> viewlive(
			@QueryMap Map<String, Object> paramsMap);
	
	/**
	 * 评论
	 * @param options
	 * @return
	 */
	@FormUrlEncoded
	@POST("live/commentlive")
	Observable<BaseInfo> commentlive(@FieldMap Map<String, Object> options);

	/**
	 * 评论(慢直播)
	 */
	@FormUrlEncoded
	@POST("Slowlive/commentslowlive")
	Observable<BaseInfo> commentslowlive(@FieldMap Map<String, String> options);


	/**
	 * 慢直播评论列表
	 * site_id
	 * **/
	@GET("Slowlive/getslowlivecomment")
	Observable<CommentList> getslowlivecomment(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 慢直播ADD评论列表
	 * site_id
	 * **/
	@GET("Slowlive/getslowlivecommentmore")
	Observable<CommentList> getslowlivecommentmore(
			@QueryMap Map<String, Object> paramsMap);


}
