/*
 * Finds the device's city with a single location fix and shows the current weather for it as a
 * toast. initMap creates the location client and starts the request. The listener saves the city
 * name and area code in the public fields, then passes the code to initWeather. initWeather
 * queries the weather service, parses the JSON reply with Gson and toasts the first live entry.
 */
package com.eltalor.amap.tools;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.eltalor.amap.bean.AmapRes;
import com.eltalor.network.URLGETHtml;
import com.eltalor.network.UrlRespInterface;
import com.eltalor.tools.$;
import com.eltalor.tools.LoggerEx;
import com.eltalor.tools.ViewTool;
import com.google.gson.Gson;

public class WeatherWebTool {
    /**
     * 天气
     */
    public String default_city_name = "";
    public String cityAdCode = "";
    public static final String A_MAP_KEY = "YOUR_AMAP_KEY";
    //声明定位回调监听器
    private AMapLocationClient mLocationClient = null;
    /**
     * Null results are ignored, and only error code 0 updates the fields and asks for weather, so
     * a failed fix leaves the earlier values in place.
     */
    private final AMapLocationListener mLocationListener = location -> {
        if (null != location) {
            if (0 == location.getErrorCode()) {
                default_city_name = location.getCity();
                cityAdCode = location.getAdCode();
                LoggerEx.eLogText("定位成功: city: " + default_city_name + " adCode: " + cityAdCode);
                initWeather(cityAdCode);
            } else {

                LoggerEx.eLogText("定位失败 ErrCode:" + location.getErrorCode() + ", errInfo:" + location.getErrorInfo());
            }
        }
    };

    public void initWeather(String adCode) {
        // Positional indexes let the argument order differ from the URL order: %1$s takes the key
        // and %2$s takes the area code.
        String url = String.format("https://restapi.amap.com/v3/weather/weatherInfo?extensions=base&city=%2$s&key=%1$s", A_MAP_KEY, adCode);
        URLGETHtml.getInstance().setUrlRespInterface(new UrlRespInterface() {
            @Override
            public void setResp(String response) {
                LoggerEx.eLogText("web平台：" + response);
                AmapRes amapRes = new Gson().fromJson(response, AmapRes.class);
                // A null or empty lives list shows no toast; otherwise only entry 0 is shown.
                if (amapRes.getLives() != null && !amapRes.getLives().isEmpty()) {
                    ViewTool.showToastShort($.sAppContext, amapRes.getLives().get(0).getWeather());
                }
            }
        }).loadUrl(url);
        // 日志中隐藏 key
        LoggerEx.eLogText(url.replace(A_MAP_KEY, "***"));
    }

    public void initMap() {
        // 定位
        LoggerEx.eLogText("初始化定位 ");
        AMapLocationClient.updatePrivacyShow($.sAppContext, true, true);
        AMapLocationClient.updatePrivacyAgree($.sAppContext, true);
        // If construction throws, the error is logged and mLocationClient stays null, so the
        // listener and options setup below is skipped.
        try {
            //初始化定位
            mLocationClient = new AMapLocationClient($.sAppContext);
        } catch (Exception e) {
            e.printStackTrace();
            LoggerEx.eLogText("初始化定位-Exception: " + e.getMessage());
        }
        //设置定位回调监听
        if (null != mLocationClient) {
            mLocationClient.setLocationListener(mLocationListener);
            //声明AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            // Asks for one fix without reusing a cached location, so the listener gets a fresh
            // result for this start.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationCacheEnable(false);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.startLocation();
        }
    }

}
