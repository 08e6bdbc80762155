/*
 * Declares the Retrofit endpoints of the subsys/newside subsystem: the main list, the subtype
 * list, lists by small category with their more-page, item detail, recent and more comments, the
 * comment, digg, favorite, view and share actions, user info, and search with its more call. GET
 * methods send each map entry as a query parameter. commentside is the single form POST and sends
 * its map as a url-encoded body. Each returned Observable sends its request only when subscribed,
 * once per subscription.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.newlife.ListSideData;
import com.smart.core.cmsdata.model.newlife.NewLifeData;
import com.smart.core.cmsdata.model.newlife.NewLifeDetail;
import com.smart.core.cmsdata.model.newlife.ShopData;
import com.smart.core.cmsdata.model.newlife.ShopMoreData;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Most paths mirror the subsys/side calls of LminfolistService but parse into the newlife models.
 * getsideuserinfo here returns the v1_1 Digginfo rather than the v1_2 one used there. getsidelist,
 * getsidesubtypelist and shareside need a HashMap, and the two search calls take only String
 * values. getinfolistbycid returns ShopData, while its more call and both searches return
 * ShopMoreData.
 */
public interface NewLifeService {
	/**
	 * 获取数字号百列表
	 */
	@GET("subsys/newside/getsidelist")
	Observable<NewLifeData> getsidelist(
			@QueryMap HashMap<String, Object> paramsMap);
	/**
	 * 获取大类接口List
	 */
	@GET("subsys/newside/getsidesubtypelist")
	Observable<ListSideData> getsidesubtypelist(
			@QueryMap HashMap<String, Object> paramsMap);
	/**
	 * 根据小分类Id获取列表
	 */
	@GET("subsys/newside/getinfolistbycid")
	Observable<ShopData> getinfolistbycid(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 号百列表更多
	 */
	@GET("subsys/newside/getinfolistmore")
	Observable<ShopMoreData> getinfolistmore(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 号百详细
	 */
	@GET("subsys/newside/getdetail")
	Observable<NewLifeDetail> getdetail(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 获取最近评论
	 */
	@GET("subsys/newside/getsidecomment")
	Observable<CommentList> getsidecomment(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 获取更多评论
	 */
	@GET("subsys/newside/getsidecommentmore")
	Observable<CommentList> getsidecommentmore(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 评论
	 */
	@FormUrlEncoded
	@POST("subsys/newside/commentside")
	Observable<BaseInfo> commentside(@FieldMap Map<String, Object> options);
	/**
	 * 点赞
	 */
	@GET("subsys/newside/diggside")
	Observable<BaseInfo> diggside(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 收藏
	 */
	@GET("subsys/newside/favoriteside")
	Observable<BaseInfo> favoriteside(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 获取用户信息
	 */
	@GET("subsys/newside/getsideuserinfo")
	Observable<Digginfo> getsideuserinfo(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 浏览
	 */
	@GET("subsys/newside/viewside")
	Observable<BaseInfo> viewside(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 分享
	 */
	@GET("subsys/newside/shareside")
	Observable<BaseInfo> shareside(
			@QueryMap HashMap<String, Object> paramsMap);
	/**
	 * 搜索
	 * site_id5&key=腾讯
	 ***/
	@GET("subsys/newside/searchinfolist")
	Observable<ShopMoreData> lifesearchinfolist(
		@QueryMap Map<String, String> paramsMap);
	/**
	 * 最近搜索
	 */
	@GET("subsys/newside/searchinfomore")
	Observable<ShopMoreData> lifesearchinfomore(
		@QueryMap Map<String, String> paramsMap);
}
