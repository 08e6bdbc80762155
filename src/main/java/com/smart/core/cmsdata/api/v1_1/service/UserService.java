/*
 * Declares the account endpoints for Retrofit: registration and login, including wxlogin,
 * sinalogin and qqlogin, phone codes and validation, password reset, profile, agreement and
 * privacy text, user id lookup, reports and the last-login upload. Registration, login, reset,
 * report and last-login calls post form-encoded bodies. Lookups, code requests and useragent use
 * GET query parameters. Each call returns an Observable of the parsed model, and every
 * registration and login call shares the Register type.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.Agreement;
import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.Register;
import com.smart.core.cmsdata.model.v1_1.User;
import com.smart.core.cmsdata.model.v1_1.UserUid;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserService {

    //用户注册
    @POST("user/register")
    @FormUrlEncoded
    Observable<Register> register(@FieldMap Map<String, String> params);

    //用户登录
    @POST("user/login")
    @FormUrlEncoded
    Observable<Register> login(@FieldMap Map<String, String> params);

    //wxlogin
    @POST("user/wxlogin")
    @FormUrlEncoded
    Observable<Register> wxlogin(@FieldMap Map<String, String> params);

    //sinalogin
    @POST("user/sinalogin")
    @FormUrlEncoded
    Observable<Register> sinalogin(@FieldMap Map<String, String> params);

    //qqlogin
    @POST("user/qqlogin")
    @FormUrlEncoded
    Observable<Register> qqlogin(@FieldMap Map<String, String> params);

    //手机注册
    @POST("user/phoneregister")
    @FormUrlEncoded
    Observable<Register> phoneregister(@FieldMap Map<String, String> params);

    //手机密码登录
    @POST("User/phonelogin")
    @FormUrlEncoded
    Observable<Register> phonePwdLogin(@FieldMap Map<String, String> params);

    //用户代理接口
    @GET("subsys/agent/useragent")
    Observable<BaseInfo> useragent(@QueryMap Map<String, String> params);

    //忘记密码  带密码更新
    @POST("User/forgetpwdAndUPdateNew")
    @FormUrlEncoded
    Observable<BaseInfo> forgetPwdToResetPwd(@FieldMap Map<String, String> params);

    //获取手机验证码
    @GET("user/getphonechecknum")
    Observable<BaseInfo> getphonechecknum(@QueryMap Map<String, String> params);

    //验证手机号
    @GET("user/validphone")
    Observable<BaseInfo> validphone(@QueryMap Map<String, String> params);

    //获取用户信息
    @GET("user/userinfo")
    Observable<User> getInfo(@QueryMap Map<String, String> options);

    //获取用户协议
    @GET("user/getuseragreement")
    Observable<Agreement> getuseragreement(@QueryMap HashMap<String, Object> options);

    //获取用户隐私
    @GET("user/getuserprivacy")
    Observable<Agreement> getuserprivacy(@QueryMap HashMap<String, Object> options);

    //获取用户的userid
    @GET("User/get_userid")
    Observable<UserUid> get_userid(@QueryMap HashMap<String, Object> options);

    //用户信息上传举报相关
    @FormUrlEncoded
    @POST("User_new/user_jubao")
    Observable<BaseInfo> user_jubao(@FieldMap Map<String,String> map);

    //上传用户最后登录时间
    @FormUrlEncoded
    @POST("user/user_lastlogintime")
    Observable<BaseInfo> user_lastlogintime(@FieldMap Map<String,String> map);
}
