/*
 * Wraps one city's forecast days, each an AmapAllBean, in the casts list.
 */
package com.eltalor.amap.bean;

import java.util.List;

/**
 * 一个城市的天气预报
 */
public class AmapAllInfo {

    private List<AmapAllBean> casts;

    public List<AmapAllBean> getCasts() {
        return casts;
    }
}
