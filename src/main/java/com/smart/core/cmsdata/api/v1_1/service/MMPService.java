package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.MyBaoliao;
import com.smart.core.cmsdata.model.v1_1.UGCBaoliaoRequst;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * MMP 爆料服务，地址由调用方给出（rmtlist / rmtupload）。
 */
public interface MMPService {

    //我的爆料
    @GET("/ugc/getbaoliao")
    Observable<MyBaoliao> getbaoliao(@QueryMap Map<String, Object> params);

    //全部爆料
    @GET("/ugc/all_ugc")
    Observable<MyBaoliao> all_ugc(@QueryMap Map<String, Object> params);

    //上传爆料
    @POST("/ugc/upLoadbaoliao")
    Observable<UGCBaoliaoRequst> upLoadbaoliao(@Body MultipartBody body);
}
