/*
 * Declares the Retrofit GET endpoints for the phone directory under subsys/hmt: the category list,
 * the phone list and its more-page, and a detail record. Each map entry is sent as a query
 * parameter, and each Observable requests on subscription.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.numberingdirectory.NumberDetailsBean;
import com.smart.core.cmsdata.model.numberingdirectory.NumberListBean;
import com.smart.core.cmsdata.model.numberingdirectory.NumberingDirectoryList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The category call takes only String values and the detail call needs a HashMap. Both list calls
 * parse into the same NumberListBean model.
 */
public interface NumberingDirectoryAPI {
    /**
     * 获取号码簿大类列表
     */
    @GET("subsys/hmt/getclasslist")
    Observable<NumberingDirectoryList> getNumberingDirectoryList(
            @QueryMap Map<String, String> paramsMap);

    /**
     * 获取号码簿列表
     * @param paramsMap
     * @return
     */
    @GET("subsys/hmt/getphonelist")
    Observable<NumberListBean> getNumberList(
            @QueryMap Map<String, Object> paramsMap);

    /**
     * 获取号码簿列表更多
     * @param paramsMap
     * @return
     */
    @GET("subsys/hmt/getphonemore")
    Observable<NumberListBean> getNumberListMore(
            @QueryMap Map<String, Object> paramsMap);
    /**
     * 获取号码簿详情
     * @param paramsMap
     * @return
     */
    @GET("subsys/hmt/detail")
    Observable<NumberDetailsBean> getNumberDetail(
            @QueryMap HashMap<String, Object> paramsMap);

}
