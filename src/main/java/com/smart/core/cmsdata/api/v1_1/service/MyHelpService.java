/*
 * Retrofit declarations for the help endpoints under subsys/help/. Category, list, followed-list
 * and detail reads are GETs that decode into ProblemClassList, ProblemList or Problemdetail.
 * Publishing and following return BaseInfo.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ProblemClassList;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.cmsdata.model.v1_1.Problemdetail;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * getclasslist and getuserhelplist take string-only query maps, while the other GETs take Object
 * values. publishhelp is the one form-encoded POST and sends its map as form fields.
 */
public interface MyHelpService {

    //帮办分类
    @GET("subsys/help/getclasslist")
    Observable<ProblemClassList> getclasslist(@QueryMap Map<String, String> params);

    //发布帮办
    @POST("subsys/help/publishhelp")
    @FormUrlEncoded
    Observable<BaseInfo> publishhelp(@FieldMap Map<String, String> params);

    //我的帮办
    @GET("subsys/help/getuserhelplist")
    Observable<ProblemList> getuserhelplist(@QueryMap Map<String, String> params);

    //关注 / 取消关注
    @GET("subsys/help/followhelp")
    Observable<BaseInfo> followhelp(@QueryMap Map<String, Object> params);

    //帮办列表
    @GET("subsys/help/gethelpinfolist")
    Observable<ProblemList> gethelpinfolist(@QueryMap Map<String, Object> params);

    //帮办列表（更多）
    @GET("subsys/help/gethelpinfomore")
    Observable<ProblemList> gethelpinfomore(@QueryMap Map<String, Object> params);

    //我关注的帮办
    @GET("subsys/help/gethelpfollows")
    Observable<ProblemList> gethelpfollows(@QueryMap Map<String, Object> params);

    //我关注的帮办（更多）
    @GET("subsys/help/gethelpfollowsmore")
    Observable<ProblemList> gethelpfollowsmore(@QueryMap Map<String, Object> params);

    //帮办详情
    @GET("subsys/help/getdetail")
    Observable<Problemdetail> getdetail(@QueryMap Map<String, Object> params);
}
