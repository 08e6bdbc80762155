/*
 * One Retrofit GET to app/getisopenvc; the query map's entries become URL parameters, and the
 * reply is decoded into Openvc.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Openvc;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TtsService {

    //语音播报是否开启
    @GET("app/getisopenvc")
    Observable<Openvc> getisopenvc(@QueryMap Map<String, String> params);
}
