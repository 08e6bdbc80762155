/*
 * Declares Retrofit GET calls under subsys/rmt for the video list, the class list, and view and
 * share reports. The entries of each map become query parameters, and the reply is parsed into the
 * declared model and delivered through an RxJava Observable.
 */
package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfoPoint;
import com.smart.core.cmsdata.model.v1_2.RMTList;
import com.smart.core.cmsdata.model.v1_2.SystemList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RMTServive {


    /**
     * 获取融媒体栏目视频列表
     */
    @GET("subsys/rmt/getrmtlist")
    Observable<SystemList> getrmtlist(@QueryMap Map<String, Object> stringObjectHashMap);


    /**
     * Parses the class list into RMTList, which is also the reply type that viewrmt declares.
     */
    @GET("subsys/rmt/getrmtclasslist")
    Observable<RMTList> getrmtclasslist(@QueryMap Map<String, Object> stringObjectHashMap);


    /**
     * 上报观看记录
     */
    @GET("subsys/rmt/viewrmt")
    Observable<RMTList> viewrmt(@QueryMap Map<String, Object> stringObjectHashMap);

    /**
     * 上报分享
     */
    @GET("subsys/rmt/sharermt")
    Observable<BaseInfoPoint> sharermt(@QueryMap Map<String, Object> stringObjectHashMap);
}
