/*
 * Top-level weather reply with a status string and two lists: lives, whose entries carry current
 * weather text, and forecasts, whose entries each hold one city's AmapAllInfo days. No field has
 * an initializer, so a field the reply never filled stays null and callers must check before
 * reading.
 */
package com.eltalor.amap.bean;

import java.util.List;

/**
 * 天气接口返回（实况 lives / 预报 forecasts）
 */
public class AmapRes {

    private String status;
    private List<Live> lives;
    private List<AmapAllInfo> forecasts;

    public String getStatus() {
        return status;
    }

    public List<Live> getLives() {
        return lives;
    }

    public List<AmapAllInfo> getForecasts() {
        return forecasts;
    }

    public static class Live {
        private String weather;

        public String getWeather() {
            return weather;
        }
    }
}
