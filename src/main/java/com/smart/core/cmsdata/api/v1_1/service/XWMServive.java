package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.CommentList;
import com.smart.core.cmsdata.model.v1_1.Digginfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;
import com.smart.core.cmsdata.model.v1_2.NewsDetailInfo;
import com.smart.core.cmsdata.model.xwmcenter.RecruitDetail;
import com.smart.core.cmsdata.model.xwmcenter.XWMGettownlist;
import com.smart.core.cmsdata.model.xwmcenter.XWMHelptype;
import com.smart.core.cmsdata.model.xwmcenter.XWMIndexList;
import com.smart.core.cmsdata.model.xwmcenter.XWMLiveInfo;
import com.smart.core.cmsdata.model.xwmcenter.XWMLmInforList;
import com.smart.core.cmsdata.model.xwmcenter.XWMMyJoinList;
import com.smart.core.cmsdata.model.xwmcenter.XWMNewsInforList;
import com.smart.core.cmsdata.model.xwmcenter.XWMOrderDetail;
import com.smart.core.cmsdata.model.xwmcenter.XWMOrderList;
import com.smart.core.cmsdata.model.xwmcenter.XWMServicetype;
import com.smart.core.cmsdata.model.xwmcenter.XWMVolunterInfoBean;
import com.smart.core.cmsdata.model.xwmcenter.XWMWapInfo;
import com.smart.core.cmsdata.model.xwmcenter.XWMmyOrderList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 新闻媒体云平台相关接口
 */
public interface XWMServive {

    //获取首页数据
    @GET("era/erac/getindexinfo")
    Observable<XWMIndexList> getindexinfo(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取首页数据更多
    @GET("era/erac/getindexinfomore")
    Observable<NewsInfoList> getindexinfomore(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取首页导航栏
    @GET("era/erac/getindexnavlist")
    Observable<ColInfoList> getindexnavlist(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取直播室信息
    @GET("era/erac/getzbacdetail")
    Observable<XWMLiveInfo> getzbacdetail(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取招募详情
    @GET("era/erac/getzmacdetail")
    Observable<RecruitDetail> getzmacdetail(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取链接页面详情
    @GET("era/erac/getlinkdetail")
    Observable<XWMWapInfo> getlinkdetail(@QueryMap HashMap<String, Object> stringObjectHashMap);

    //获取招聘/拍卖等子集列表
    @GET("era/erac/getlminfolist")
    Observable<XWMNewsInforList> getlminfolist(@QueryMap HashMap<String, Object> stringObjectHashMap);

    //获取招聘/拍卖等子集列表更多
    @GET("era/erac/getlminfomore")
    Observable<NewsInfoList> getlminfomore(@QueryMap HashMap<String, Object> stringObjectHashMap);

    //获取招聘/拍卖等次级链接列表
    @GET("era/erac/getsublmlist")
    Observable<XWMLmInforList> getsublmlist(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取新闻详情
    @GET("era/erac/getnewsdetail")
    Observable<NewsDetailInfo> getnewsdetail(@QueryMap Map<String, Object> stringObjectHashMap);

    //评论新闻
    @POST("era/erac/commentnews")
    @FormUrlEncoded
    Observable<BaseInfo> commentnews(@FieldMap Map<String, Object> stringObjectMap);

    //新闻收藏
    @GET("era/erac/favoritenews")
    Observable<BaseInfo> favoritenews(@QueryMap Map<String, Object> stringObjectHashMap);

    //新闻点赞/点踩
    @GET("era/erac/diggnews")
    Observable<BaseInfo> diggnews(@QueryMap Map<String, Object> stringObjectHashMap);

    //新闻分享
    @GET("era/erac/sharenews")
    Observable<BaseInfo> sharenews(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取新闻评论列表
    @GET("era/erac/getnewscomment")
    Observable<CommentList> getnewscomment(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取新闻评论列表更多
    @GET("era/erac/getnewscommentmore")
    Observable<CommentList> getnewscommentmore(@QueryMap Map<String, Object> stringObjectHashMap);

    //点赞点踩状态查询
    @GET("era/erac/getnewsuserinfo")
    Observable<Digginfo> getnewsuserinfo(@QueryMap Map<String, Object> stringObjectHashMap);

    //上报新闻阅读数量
    @GET("era/erac/viewnews")
    Observable<BaseInfo> viewnews(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取指定新闻的关联新闻列表
    @GET("era/erac/getrelatelist")
    Observable<NewsInfoList> getrelatelist(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取服务类型分类列表
    @GET("era/volunteer/getservicetypes")
    Observable<XWMServicetype> getservicetypes(@QueryMap Map<String, String> stringObjectHashMap);

    //获取帮助类型分类列表
    @GET("era/volunteer/gethelptypes")
    Observable<XWMHelptype> gethelptypes(@QueryMap HashMap<String, Object> stringObjectHashMap);

    //获取乡镇数据列表
    @GET("era/volunteer/gettownlist")
    Observable<XWMGettownlist> gettownlist(@QueryMap Map<String, String> stringObjectHashMap);

    //求助者请求帮助
    @POST("era/volunteer/needservice")
    @FormUrlEncoded
    Observable<BaseInfo> needservice(@FieldMap Map<String, String> stringObjectMap);

    //获取需要帮助的列表
    @GET("era/volunteer/getneedservicelist")
    Observable<XWMOrderList> getneedservicelist(@QueryMap HashMap<String, Object> stringObjectHashMap);

    //获取服务详情
    @GET("era/volunteer/getservicedetail")
    Observable<XWMOrderDetail> getservicedetail(@QueryMap Map<String, Object> stringObjectHashMap);

    //获取志愿者信息
    @GET("era/volunteer/getvolunteerinfo")
    Observable<XWMVolunterInfoBean> getvolunteerinfo(@QueryMap Map<String, String> stringObjectHashMap);

    //志愿者服务组织列表
    @GET("era/volunteer/getorglist")
    Observable<XWMServicetype> getorglist(@QueryMap Map<String, String> stringObjectHashMap);

    //志愿者注册
    @POST("era/volunteer/register")
    @FormUrlEncoded
    Observable<BaseInfo> register(@FieldMap Map<String, String> stringObjectMap);

    //志愿者用户信息修改
    @POST("era/volunteer/updatevolunteer")
    @FormUrlEncoded
    Observable<BaseInfo> updatevolunteer(@FieldMap Map<String, String> stringObjectMap);

    //获取指定用户，指定服务类型的服务历史记录，也可以作为求助者服务列表
    @GET("era/volunteer/getmyservice")
    Observable<XWMmyOrderList> getmyservice(@QueryMap HashMap<String, Object> stringObjectHashMap);

    //获取指定用户，指定服务类型的服务历史记录，也可以作为求助者服务列表加载更多
    @GET("era/volunteer/getmyservicemore")
    Observable<XWMmyOrderList> getmyservicemore(@QueryMap HashMap<String, Object> stringObjectHashMap);

    //志愿者抢单
    @POST("era/volunteer/provideservice")
    @FormUrlEncoded
    Observable<BaseInfo> provideservice(@FieldMap Map<String, Object> stringObjectMap);

    //获取指定志愿者，指定服务类型的服务列表
    @GET("era/volunteer/getvolservice")
    Observable<XWMmyOrderList> getvolservice(@QueryMap HashMap<String, Object> stringObjectHashMap);

    //获取指定志愿者，指定服务类型的服务列表加载更多
    @GET("era/volunteer/getvolservicemore")
    Observable<XWMmyOrderList> getvolservicemore(@QueryMap HashMap<String, Object> stringObjectHashMap);

    //完成服务
    @POST("era/volunteer/finishservice")
    @FormUrlEncoded
    Observable<BaseInfo> finishService(@FieldMap Map<String, String> stringObjectMap);

    //请求填写志愿者评价
    @POST("era/volunteer/evaluate")
    @FormUrlEncoded
    Observable<BaseInfo> evaluate(@FieldMap Map<String, String> stringObjectMap);

    //请求报名
    @POST("era/volunteer/signup")
    @FormUrlEncoded
    Observable<BaseInfo> signup(@FieldMap Map<String, String> stringObjectMap);

    //获取指定用户已参加的活动信息列表
    @GET("era/volunteer/getmysignup")
    Observable<XWMMyJoinList> getmysignup(@QueryMap HashMap<String, Object> stringObjectHashMap);

    //获取指定用户已参加的活动信息列表加载更多
    @GET("era/volunteer/getmysignupmore")
    Observable<XWMMyJoinList> getmysignupmore(@QueryMap HashMap<String, Object> stringObjectHashMap);

}
