/*
 * Declares the exam endpoints as a Retrofit interface. Each method maps one relative path under
 * subsys/answer to an HTTP request and returns an RxJava Observable that emits the response body
 * parsed into the named model type. Every call except binduser is a GET, and its map entries
 * become query parameters. binduser alone posts its map as a form-encoded body. The interface
 * keeps no state and does not enforce any order between calls.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.QAsystem.Deptlist;
import com.smart.core.cmsdata.model.QAsystem.ExamInfo;
import com.smart.core.cmsdata.model.QAsystem.Examlist;
import com.smart.core.cmsdata.model.QAsystem.MyExamlist;
import com.smart.core.cmsdata.model.QAsystem.OneSubject;
import com.smart.core.cmsdata.model.QAsystem.QuestionResult;
import com.smart.core.cmsdata.model.QAsystem.UserBindInfo;
import com.smart.core.cmsdata.model.QAsystem.Userexamdetails;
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
 * Retrofit builds the implementation at runtime from these annotations, so a change to a call
 * means editing only its annotation and signature. Map keys are sent as parameter names and values
 * in their string form. Retrofit rejects a null key or value with an IllegalArgumentException when
 * it builds the request. Nothing is sent until the returned Observable is subscribed.
 */
public interface QAService {


    //获取考试列表
    @GET("subsys/answer/getexamlist")
    Observable<Examlist> getexamlist(@QueryMap HashMap<String, Object> params);

    //获取用户参加过的列表
    @GET("subsys/answer/getmyexamlist")
    Observable<MyExamlist> getmyexamlist(@QueryMap HashMap<String, Object> params);

    //获取部门列表
    @GET("subsys/answer/getdeptlist")
    Observable<Deptlist> getdeptlist(@QueryMap Map<String, String> params);

    //用户绑定
    @POST("subsys/answer/binduser")
    @FormUrlEncoded
    Observable<UserBindInfo> binduser(@FieldMap Map<String, String> params);

    //查看当前用户是否绑定
    @GET("subsys/answer/userhasbind")
    Observable<UserBindInfo> userhasbind(@QueryMap Map<String, String> params);

    //根据examid 获取考试详情
    @GET("subsys/answer/getexamdetail")
    Observable<ExamInfo> getexamdetail(@QueryMap Map<String, Object> params);

    //用户开始考试
    @GET("subsys/answer/startexam")
    Observable<BaseInfo> startexam(@QueryMap Map<String, Object> params);

    //获取考试历史
    @GET("subsys/answer/getuserexamdetails")
    Observable<Userexamdetails> getuserexamdetails(@QueryMap Map<String, Object> params);

    //完成考试
    @GET("subsys/answer/completeexam")
    Observable<Userexamdetails> completeexam(@QueryMap Map<String, Object> params);
    //获取下一题
    @GET("subsys/answer/getnextonesubject")
    Observable<OneSubject> getnextonesubject(@QueryMap Map<String, Object> params);

    //回答当前题目
    @GET("subsys/answer/answeronesubject")
    Observable<BaseInfo> answeronesubject(@QueryMap Map<String, Object> params);

    //获取考试题目答案
    @GET("subsys/answer/getonesubjectanswerdetail")
    Observable<QuestionResult> getonesubjectanswerdetail(@QueryMap Map<String, Object> params);

}
