/*
 * Declares the Retrofit endpoints of the consult subsystem under subsys/consult: the category
 * list, the user's own consult list, the general list with its more-page, and three form POSTs
 * that submit a viewed answer, a new question, and a question to people. GET methods send their
 * map as query parameters and POST methods as a url-encoded body. Each returned Observable sends
 * its request only when subscribed.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.consultbean.AsksysBean;
import com.smart.core.cmsdata.model.consultbean.ConsultClassListBean;
import com.smart.core.cmsdata.model.consultbean.ConsultListBean;
import com.smart.core.cmsdata.model.consultbean.MyConsultListBean;
import com.smart.core.cmsdata.model.consultbean.ViewAnswerBean;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The asksys call is declared as getasksys and takes a HashMap, so callers must pass that concrete
 * type. The two methods whose map is documented as optional still need a non-null map, because
 * Retrofit throws on a null field map, though an empty one is accepted.
 */
public interface ConsultApIService {
    /**
     * 获取大分类列表*/
    @GET("subsys/consult/getclasslist")
    Observable<ConsultClassListBean> getClasslist(
            @QueryMap HashMap<String, Object> paramsMap);
    /**
     * 获取列表特定*/
    @GET("subsys/consult/getmyconsult")
    Observable<MyConsultListBean> getmyconsult(
            @QueryMap Map<String, Object> paramsMap);
    /**
     * 获取列表*/
    @GET("subsys/consult/getconsultlist")
    Observable<ConsultListBean> getconsultlist(
            @QueryMap Map<String, Object> paramsMap);
    /**
     * 获取列表*/
    @GET("subsys/consult/getconsultlistmore")
    Observable<ConsultListBean> getconsultlistmore(
            @QueryMap Map<String, Object> paramsMap);

    /**
     * 提交已咨询问题
     *
     * @post 选填 可以为空
     */
    @FormUrlEncoded
    @POST("subsys/consult/viewanswer")
    Observable<ViewAnswerBean> viewanswer(
            @FieldMap Map<String, Object> post);
    /**
     * 提交问题*/
    @FormUrlEncoded
    @POST("subsys/consult/asksys")
    Observable<AsksysBean> getasksys(
            @FieldMap HashMap<String, Object> post);

    /**
     * 提交已咨询问题
     *
     * @post 选填 可以为空
     */
    @FormUrlEncoded
    @POST("subsys/consult/askpeople")
    Observable<BaseInfo> askpeople(
            @FieldMap Map<String, Object> post);
}
