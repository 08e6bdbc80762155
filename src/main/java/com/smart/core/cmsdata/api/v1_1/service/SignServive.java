/*
 * Declares the sign-in and app-user registration endpoints for Retrofit. The two GETs under
 * subsys/sign send their map as query parameters, while RegisterAppUser posts its map as a
 * form-encoded body. Each returns an Observable of the parsed response.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfoPoint;
import com.smart.core.cmsdata.model.v1_1.OtherSystemBaseInfo;
import com.smart.core.cmsdata.model.v1_1.UserSignList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * No request goes out until the returned Observable is subscribed, and each further subscription
 * sends the request again.
 */
public interface SignServive {


    //用户签到
    @GET("subsys/sign/usersign")
    Observable<BaseInfoPoint> usersign(@QueryMap HashMap<String, Object> params);

    //获取用户签到状态
    @GET("subsys/sign/usersignlist")
    Observable<UserSignList> usersignlist(@QueryMap HashMap<String, Object> params);


    //注册应用用户
    @POST("User/RegisterAppUser")
    @FormUrlEncoded
    Observable<OtherSystemBaseInfo> RegisterAppUser(@FieldMap Map<String, String> params);


}
