/*
 * Retrofit declarations for the credit endpoints under subsys/credit/. Each returns an RxJava
 * Observable that emits the decoded response body. Reads are GETs whose query map entries become
 * URL parameters. exchange is the only POST; it sends its string map as form fields, which
 * Retrofit accepts only together with @FormUrlEncoded.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.CreditGoods;
import com.smart.core.cmsdata.model.v1_1.CreditRecord;
import com.smart.core.cmsdata.model.v1_1.ExchangeCost;
import com.smart.core.cmsdata.model.v1_1.ExchangeRecord;
import com.smart.core.cmsdata.model.v1_1.GoodInfo;
import com.smart.core.cmsdata.model.v1_1.MyCreditRecord;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each "more" call shares its response type with its plain counterpart, so one parser serves both.
 * The RxJava adapter sends a request only when its Observable is subscribed to.
 */
public interface CreditAPI {

    //用户积分
    @GET("subsys/credit/getuserintegral")
    Observable<MyCreditRecord> getuserintegral(@QueryMap Map<String, Object> params);

    //积分记录
    @GET("subsys/credit/getintegralrecord")
    Observable<CreditRecord> getintegralrecord(@QueryMap Map<String, Object> params);

    //积分记录（更多）
    @GET("subsys/credit/getintegralrecordmore")
    Observable<CreditRecord> getintegralrecordmore(@QueryMap Map<String, Object> params);

    //积分商品列表
    @GET("subsys/credit/getgoodlist")
    Observable<CreditGoods> getgoodlist(@QueryMap Map<String, Object> params);

    //积分商品列表（更多）
    @GET("subsys/credit/getgoodlistmore")
    Observable<CreditGoods> getgoodlistmore(@QueryMap Map<String, Object> params);

    //兑换商品
    @POST("subsys/credit/exchange")
    @FormUrlEncoded
    Observable<ExchangeCost> exchange(@FieldMap Map<String, String> params);

    //商品详情
    @GET("subsys/credit/getgoodinfo")
    Observable<GoodInfo> getgoodinfo(@QueryMap Map<String, Object> params);

    //兑换记录
    @GET("subsys/credit/myexchangelist")
    Observable<ExchangeRecord> myexchangelist(@QueryMap Map<String, Object> params);

    //兑换记录（更多）
    @GET("subsys/credit/myexchangelistmore")
    Observable<ExchangeRecord> myexchangelistmore(@QueryMap Map<String, Object> params);
}
