/*
 * Declares the largest group of Retrofit endpoints: news column lists and their more-pages, the
 * Eb_news lists, special topics, the get_whereinfolist lists, search and hot search, news detail
 * with next item, related news, news comments and user actions, TV series lists, the subsys/side
 * lists with detail, comments, search and actions, comment replies and comment digg, a live share,
 * and read-point checks. GET methods turn each map entry into a query parameter that Retrofit
 * URL-encodes, so a Chinese search key is sent percent-encoded. The three form POSTs send their
 * map as a body. Requests go out only when an Observable is subscribed.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.BaseInfoPoint;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.EbNewBean;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.KeywordList;
import com.smart.core.cmsdata.model.v1_1.LifeData;
import com.smart.core.cmsdata.model.v1_1.LifeDetail;
import com.smart.core.cmsdata.model.v1_1.LifeItems;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_1.SubjectContent;
import com.smart.core.cmsdata.model.v1_1.SubjectInfo;
import com.smart.core.cmsdata.model.v1_1.Viewnews;
import com.smart.core.cmsdata.model.v1_2.Digginfo;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.cmsdata.model.v1_2.SubjectBossList;
import com.smart.core.cmsdata.model.v1_2.TvSeriesDetailInfo;
import com.smart.core.cmsdata.model.v1_2.TvSeriesInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Most list calls come as a first page plus a more call, and the pair does not always share a
 * model. getcolinfoList returns LmInforList but getNewsMoreList returns NewsInfoList, and
 * getSongpancolinfoList returns EbNewBean but its more call returns NewsInfoList. Likewise
 * getallspecialinfolist returns SubjectInfo while getallspecialinfomore returns NewsInfoList.
 * Parameter maps differ too: search and hot search take only String values, several calls require
 * a HashMap, and the rest take Object values that Retrofit converts to strings. A null map, key or
 * value makes Retrofit throw when the request is built.
 */
public interface LminfolistService {
	/**
	 * 获取栏目下的新闻列表
	 */
	@GET("news/getlminfolist")
	Observable<LmInforList> getcolinfoList(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 收听的电台列表接口
	 */
	@GET("Eb_news/getinfolist")
	Observable<EbNewBean> getSongpancolinfoList(
			@QueryMap HashMap<String, Object> paramsMap);

	/**
	 * 收听的电台列表更多接口
	 */
	@GET("Eb_news/getinfolistmore")
	Observable<NewsInfoList> getSongpancolinfoListMore(
			@QueryMap HashMap<String, Object> paramsMap);

	/**
	 * 获取专题列表
	 */
	@GET("special/getallspecialinfolist")
	Observable<SubjectInfo> getallspecialinfolist(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 获取专题列表
	 */
	@GET("special/getldspecialinfolist")
	Observable<SubjectInfo> getallspecialinfolistnew(
			@QueryMap Map<String, Object> paramsMap);


	/**
	 * 插创意
	 * ***/
	@GET("special/get_whereinfolist")
	Observable<LmInforList> get_whereinfolist(
			@QueryMap HashMap<String, Object> paramsMap);
	/**
	 * 插创意更多
	 * ***/
	@GET("special/get_whereinfolistmore")
	Observable<LmInforList> get_whereinfolistmore(
			@QueryMap HashMap<String, Object> paramsMap);

    /**
     * 获取专题内容
     */
    @GET("special/getspeciallist")
    Observable<SubjectContent> getspeciallist(
            @QueryMap Map<String, Object> paramsMap);
    /**
     * 获取专题领导
     */
    @GET("special/getspecial_lingdao")
    Observable<SubjectBossList> getspecial_lingdao(
            @QueryMap Map<String, Object> paramsMap);

    /**
     * 获取专题列表更多
     */
    @GET("special/getallspecialinfomore")
    Observable<NewsInfoList> getallspecialinfomore(
            @QueryMap Map<String, Object> paramsMap);

    /**
     * This more call for the getldspecialinfolist topics returns SubjectInfo, the same model as
     * its first page getallspecialinfolistnew. By contrast, getallspecialinfomore returns
     * NewsInfoList instead of the SubjectInfo of its own first page. The two first-page calls
     * share SubjectInfo but hit different paths, so each must be paired with its own more call.
     * The related topic content and leader calls parse into SubjectContent and SubjectBossList.
     */
    @GET("special/getldspecialinfomore")
    Observable<SubjectInfo> getallspecialinfolistmorenew(
            @QueryMap Map<String, Object> paramsMap);

	/**
	 * 搜索列表
	 * site_id5&key=腾讯
	 ***/
	@GET("news/searchinfolist")
	Observable<NewsInfoList> searchinfolist(
		@QueryMap Map<String, String> paramsMap);
	/**
	 * 最近搜索列表
	 * site_id5&key=腾讯
	 ***/
	@GET("news/searchinfomore")
	Observable<NewsInfoList> searchinfomore(
		@QueryMap Map<String, String> paramsMap);

	/**
	 * 热搜列表
	 ***/
	@GET("news/gethotsearchlist")
	Observable<KeywordList> gethotsearchlist(
			@QueryMap Map<String, String> paramsMap);

	/**
	 * 获取子栏目
	 */
	@GET("news/getsublmlist")
	Observable<LmInforList> getsublmlist(
			@QueryMap Map<String, Object> paramsMap);


	/**
	 * 通过栏目id,获取栏目和栏目下的新闻
	 */
	@GET("news/getfllminfomore")
	Observable<NewsInfoList> getLmListMore(
			@QueryMap HashMap<String, Object> paramsMap);


	/**
	 * Fetches further news of a column from news/getlminfomore and parses it into NewsInfoList,
	 * not the LmInforList of the first page getcolinfoList. The same news/getnewupdown_next path
	 * backs both getVisionNextNews and getTvSeriesDetailNext, each returning NewsDetailInfo.
	 * live/sharelive is declared here with a BaseInfo result. The two read-point calls use
	 * News_user with a capital N, whereas the other user actions use news_user. Retrofit sends
	 * each path exactly as written.
	 */
	@GET("news/getlminfomore")
	Observable<NewsInfoList> getNewsMoreList(
			@QueryMap Map<String, Object> paramsMap);


	/**
	 * 获取新闻详情
	 */
	@GET("news/getnewsdetail")
	Observable<NewsDetailInfo> getnewsdetail(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 获取根据媒ID参数获取第一条
	 */
	@GET("news/getupdownfirstnews")
	Observable<NewsDetailInfo> getVisionNews(
			@QueryMap HashMap<String, Object> paramsMap);

	/**
	 * 获取根据媒ID参数获取下一条
	 */
	@GET("news/getnewupdown_next")
	Observable<NewsDetailInfo> getVisionNextNews(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 获取相关新闻
	 */
	@GET("news/getrelatelist")
	Observable<NewsInfoList> getrelatelist(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 获取新闻评论
	 */
	@GET("news_user/getnewscomment")
	Observable<CommentList> getnewscomment(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 获取新闻评论List
	 */
	@GET("news_user/getnewscommentmore")
	Observable<CommentList> getnewscommentmore(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 获取新闻内用户信息
	 */
	@GET("news_user/getnewsuserinfo")
	Observable<Digginfo> getnewsuserinfo(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 点击新闻
	 */
	@GET("news_user/viewnews")
	Observable<Viewnews> viewnews(
			@QueryMap HashMap<String, Object> paramsMap);

	/**
	 * 收藏（取消收藏）
	 */
	@GET("news_user/favoritenews")
	Observable<BaseInfoPoint> favoritenews(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 点赞
	 */
	@GET("news_user/diggnews")
	Observable<BaseInfoPoint> diggnews(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 分享
	 */
	@GET("news_user/sharenews")
	Observable<BaseInfoPoint> sharenews(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 评论
	 */
	@FormUrlEncoded
	@POST("news_user/commentnews")
	Observable<BaseInfoPoint> commentnews(
			@FieldMap Map<String, Object> post);


	/**
	 * 获取新闻转播电视剧列表
	 */
	@GET("news/getweijulist")
	Observable<TvSeriesInfo> getTvSeriesList(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 获取新闻转播电视剧列表详细信息
	 */
	@GET("news/getweijuinfolist")
	Observable<TvSeriesDetailInfo> getTvSeriesDetailList(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 获取新闻转播电视剧详细信息 NEXT / UP
	 */
	@GET("news/getnewupdown_next")
	Observable<NewsDetailInfo> getTvSeriesDetailNext(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 获取数字号百列表
	 */
	@GET("subsys/side/getsidelist")
	Observable<LifeData> getsidelist(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 获取数字号百列表
	 */
	@GET("subsys/side/getinfolistbycid")
	Observable<LifeData> getinfolistbycid(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 号百列表更多
	 */
	@GET("subsys/side/getinfolistmore")
	Observable<LifeItems> getinfolistmore(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 号百详细
	 */
	@GET("subsys/side/getdetail")
	Observable<LifeDetail> getdetail(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 评论
	 */
	@FormUrlEncoded
	@POST("subsys/side/commentside")
	Observable<BaseInfo> commentside(@FieldMap Map<String, Object> options);
	/**
	 * 点赞
	 */
	@GET("subsys/side/diggside")
	Observable<BaseInfo> diggside(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 收藏
	 */
	@GET("subsys/side/favoriteside")
	Observable<BaseInfo> favoriteside(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 浏览
	 */
	@GET("subsys/side/viewside")
	Observable<BaseInfo> viewside(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 获取评论
	 * */
	@GET("subsys/side/getsidecomment")
	Observable<CommentList> getsidecomment(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 获取更多评论
	 * */
	@GET("subsys/side/getsidecommentmore")
	Observable<CommentList> getsidecommentmore(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 搜索
	 */
	@GET("subsys/side/searchinfolist")
	Observable<LifeItems> lifesearchinfolist(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 搜索更多
	 */
	@GET("subsys/side/searchinfomore")
	Observable<LifeItems> lifesearchinfomore(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 回复评论
	 */
	@FormUrlEncoded
	@POST("reply/replycomment")
	Observable<BaseInfo> replycomment(@FieldMap Map<String, Object> options);
	/**
	 * 回复点赞
	 * */
	@GET("reply/diggcommentreply")
	Observable<BaseInfo> diggcommentreply(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 评论点赞
	 * */
	@GET("comment/diggcomment")
	Observable<BaseInfo> diggcomment(
			@QueryMap Map<String, Object> paramsMap);
	/**
	 * 获取用户信息
	 */
	@GET("subsys/side/getsideuserinfo")
	Observable<Digginfo> getsideuserinfo(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 分享直播
	 */
	@GET("live/sharelive")
	Observable<BaseInfo> sharelive(
			@QueryMap HashMap<String, Object> paramsMap);


	/**
	 * 是否可获取阅读积分
	 */
	@GET("News_user/isviewintegral")
	Observable<Indexcolnum> api_can_get_point(
			@QueryMap Map<String, Object> paramsMap);

	/**
	 * 获取阅读积分
	 */
	@GET("News_user/viewintegral")
	Observable<Indexcolnum> api_read_point(
			@QueryMap Map<String, Object> paramsMap);

}
