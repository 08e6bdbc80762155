package com.smart.core.cmsdata.api.v1_2.service;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_2.MyAllInfo;
import com.smart.core.cmsdata.model.v1_2.MyTargetinfo;
import com.smart.core.cmsdata.model.v1_2.Mysupportinfo;
import com.smart.core.cmsdata.model.v1_2.Needreltargetinfo;
import com.smart.core.cmsdata.model.v1_2.Productdetail;
import com.smart.core.cmsdata.model.v1_2.SupportConfig;
import com.smart.core.cmsdata.model.v1_2.SupportList;
import com.smart.core.cmsdata.model.v1_2.TargetsList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 众筹相关接口
 */

public interface SupportService {


    /**
     * 获取众筹信息列表
     */
    @GET("subsys/support/searchsupports")
    Observable<SupportList> searchsupports(@QueryMap Map<String, String> stringObjectHashMap);


    /**
     * 获取众筹信息列表加载更多
     */
    @GET("subsys/support/searchsupportsmore")
    Observable<SupportList> searchsupportsmore(@QueryMap Map<String, String> stringObjectHashMap);


    /**
     * 添加众筹项目
     */
    @FormUrlEncoded
    @POST("subsys/support/addproduct")
    Observable<BaseInfo> addproduct(@FieldMap Map<String, String> stringObjectMap);

    /**
     * 注册众筹
     */
    @FormUrlEncoded
    @POST("subsys/support/regsupport")
    Observable<BaseInfo> regsupport(@FieldMap Map<String, String> stringObjectMap);

    /**
     * 获取众筹项目详情
     */
    @GET("subsys/support/getproductdetail")
    Observable<Productdetail> getproductdetail(@QueryMap Map<String, Object> stringObjectHashMap);

    /**
     * 获取我的众筹信息
     */
    @GET("subsys/support/getmysupportinfo")
    Observable<Mysupportinfo> getmysupportinfo(@QueryMap HashMap<String, Object> stringObjectHashMap);

    /**
     * 获取我的目标信息
     */
    @GET("subsys/support/getmytargetinfo")
    Observable<MyTargetinfo> getmytargetinfo(@QueryMap HashMap<String, Object> stringObjectHashMap);


    /**
     * 获取我的发布信息可以关联的众筹信息
     */
    @GET("subsys/support/getneedreltargetinfo")
    Observable<Needreltargetinfo> getneedreltargetinfo(@QueryMap Map<String, Object> stringObjectHashMap);

    /**
     * 检查求助者创建目标合法性
     */
    @FormUrlEncoded
    @POST("subsys/support/checktarget")
    Observable<BaseInfo> checktarget(@FieldMap Map<String, String> stringObjectMap);

    /**
     * 创建目标
     */
    @FormUrlEncoded
    @POST("subsys/support/addtarget")
    Observable<BaseInfo> addtarget(@FieldMap Map<String, String> stringObjectMap);

    /**
     * 捐赠资金/物品
     */
    @FormUrlEncoded
    @POST("subsys/support/bindsupport")
    Observable<BaseInfo> bindsupport(@FieldMap Map<String, String> stringObjectMap);

    /**
     * 获取指定项目的众筹目标列表
     */
    @GET("subsys/support/gettargetsbyfprid")
    Observable<TargetsList> gettargetsbyfprid(@QueryMap Map<String, String> stringObjectHashMap);

    /**
     * 获取指定众筹目标信息内容
     */
    @GET("subsys/support/gettargetselfinfo")
    Observable<MyAllInfo> gettargetselfinfo(@QueryMap Map<String, String> stringObjectHashMap);

    /**
     * 获取众筹配置
     */
    @GET("subsys/support/getconfig")
    Observable<SupportConfig> getconfig(@QueryMap Map<String, Object> stringObjectHashMap);

}
