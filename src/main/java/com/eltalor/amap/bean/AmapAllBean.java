/*
 * Holds one forecast day: weather text and temperature for day and night. All four stay strings
 * and have only getters, so they are filled from outside this class.
 */
package com.eltalor.amap.bean;

/**
 * 某一天的预报
 */
public class AmapAllBean {

    private String dayweather;
    private String nightweather;
    private String daytemp;
    private String nighttemp;

    public String getDayweather() {
        return dayweather;
    }

    public String getNightweather() {
        return nightweather;
    }

    public String getDaytemp() {
        return daytemp;
    }

    public String getNighttemp() {
        return nighttemp;
    }
}
