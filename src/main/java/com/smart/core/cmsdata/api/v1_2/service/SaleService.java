package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.Goodsinfolist;
import com.smart.core.cmsdata.model.v1_2.SaleClassInfo;
import com.smart.core.cmsdata.model.v1_2.SupplyConfig;
import com.smart.core.cmsdata.model.v1_2.SupplyGoodsInfo;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 供求信息相关接口
 */

public interface SaleService {

    /**
     * 获取供求信息类别
     */
    @GET("subsys/supply/getclassinfo")
    Observable<SaleClassInfo> getclassinfo(@QueryMap Map<String, String> stringObjectHashMap);

    /**
     * 发布供求信息
     */
    @POST("subsys/supply/publishsupply")
    @FormUrlEncoded
    Observable<BaseInfo> publishsupply(@FieldMap Map<String, String> stringObjectMap);

    /**
     * 获取发布信息列表
     */
    @GET("subsys/supply/getinfolist")
    Observable<Goodsinfolist> getinfolist(@QueryMap Map<String, String> stringObjectHashMap);

    /**
     * 获取发布信息列表加载更多
     */
    @GET("subsys/supply/getinfolistmore")
    Observable<Goodsinfolist> getinfolistmore(@QueryMap Map<String, String> stringObjectHashMap);


    /**
     * 获取供求信息配置
     */
    @GET("subsys/supply/getconfig")
    Observable<SupplyConfig> getconfig(@QueryMap Map<String, String> stringObjectHashMap);

    /**
     * 拨打电话
     */
    @GET("subsys/supply/call")
    Observable<BaseInfo> call(@QueryMap HashMap<String, Object> stringObjectHashMap);

    /**
     * 获取发布信息详情
     */
    @GET("subsys/supply/getdetail")
    Observable<SupplyGoodsInfo> getdetail(@QueryMap HashMap<String, Object> stringObjectHashMap);


    /**
     * 上报信息阅读
     */
    @GET("subsys/supply/view")
    Observable<BaseInfo> view(@QueryMap HashMap<String, Object> stringObjectHashMap);

}
