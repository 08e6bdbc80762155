/*
 * Declares the Retrofit GET endpoints behind the home screen: navigation columns, index content
 * and its more-page, banners, modules, and the subsys moduler lists. Every map entry becomes a
 * query parameter, and each Observable sends its request on subscription.
 */
package com.smart.core.cmsdata.api.v1_1.service;

import com.smart.core.cmsdata.model.v1_1.BannerInfoList;
import com.smart.core.cmsdata.model.v1_1.BianMingData;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.IndexInfo;
import com.smart.core.cmsdata.model.v1_1.Indexcolnum;
import com.smart.core.cmsdata.model.v1_1.ModulerList;
import com.smart.core.cmsdata.model.v1_1.MuseumModule;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * getinexList, getindexinfomore and getmodulerlistforcolstyle3 take a HashMap, so their callers
 * must pass that concrete type.
 */
public interface IndexService {
	@GET("index/getindexnavlist")
	Observable<ColInfoList> getcolList(
			@QueryMap Map<String, String> paramsMap);
	/**
	 * The first index page parses into IndexInfo, but getindexinfomore parses into NewsInfoList,
	 * so page one and later pages use different models.
	 */
	@GET("index/getindexinfo")
	Observable<IndexInfo> getinexList(
			@QueryMap HashMap<String, Object> paramsMap);
	@GET("index/getindexinfomore")
	Observable<NewsInfoList> getindexinfomore(
			@QueryMap HashMap<String, Object> paramsMap);
	@GET("head/get_banners")
	Observable<BannerInfoList> get_banners(
			@QueryMap Map<String, String> paramsMap);
	/**
	 * Returns ColInfoList, the same model as the navigation list.
	 */
	@GET("head/get_moduler")
	Observable<ColInfoList> get_moduler(
			@QueryMap Map<String, String> paramsMap);

	/**博物馆*/
	@GET("subsys/moduler/getindexcolnum")
	Observable<Indexcolnum> getindexcolnum(
			@QueryMap Map<String, String> paramsMap);


	/**
	 * This path and getmodulerlistforcolstyle3 spell Moduler with a capital M and are sent exactly
	 * as written.
	 */
	@GET("subsys/Moduler/getmodulerlist")
	Observable<ModulerList> getmodulerlist(
			@QueryMap Map<String, Object> paramsMap);

	@GET("subsys/Moduler/getmodulerlistforcolstyle3")
	Observable<MuseumModule> getmodulerlistforcolstyle3(
			@QueryMap HashMap<String, Object> paramsMap);

	@GET("subsys/moduler/getmultilist")
	Observable<BianMingData> getmultilist(
			@QueryMap Map<String, String> paramsMap);

}
