/*
 * Retrofit interface with one GET, relative to the base URL, whose reply is decoded into Token.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Token;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface ApitokenService {

    //获取接口令牌（RC4 加密）
    @GET("app/getapitoken")
    Observable<Token> getapitoken();
}
