/*
 * Wraps a counters response in which Digg holds three int values, digg, fav and isfan, reached
 * through getData.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * 顶数据接口返回的数据
 *
 */
public class Digginfo  extends BaseInfo{

    private Digg data;

    public Digg getData() {
        return data;
    }

    public void setData(Digg data) {
        this.data = data;
    }

    /**
     * Digg is static nested, so it can be created without a Digginfo instance; all three ints read
     * 0 until they are set.
     */
    public static class Digg{

        private int digg;//顶数
        private int fav;//收藏
        private int isfan;// (1=已是粉丝,0=已关注)

        public int getIsfan() {
            return isfan;
        }

        public void setIsfan(int isfan) {
            this.isfan = isfan;
        }

        public void setDigg(int digg) {
            this.digg = digg;
        }

        public int getDigg() {
            return digg;
        }

        public void setFav(int fav) {
            this.fav = fav;
        }

        public int getFav() {
            return fav;
        }
    }
}
