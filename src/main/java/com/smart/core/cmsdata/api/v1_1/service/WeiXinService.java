/*
 * One GET to the relative path access_token. Each argument is sent as its own named query
 * parameter, and Retrofit omits a parameter whose value is null. The reply is decoded into
 * WeiXinToken.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.WeiXinToken;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeiXinService {

    //微信授权码换取 access_token
    @GET("access_token")
    Observable<WeiXinToken> gettoken(@Query("appid") String appid, @Query("secret") String secret,
                                     @Query("code") String code, @Query("grant_type") String grantType);
}
