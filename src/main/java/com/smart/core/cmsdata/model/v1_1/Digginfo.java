/*
 * Models a BaseInfo response whose data is one Digg holding two int counters, digg and fav. Digg
 * is static nested, so it can be created without an outer Digginfo.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Digginfo extends BaseInfo {

    private Digg data ;

    public Digg getData() {
        return data;
    }

    public void setData(Digg data) {
        this.data = data;
    }

    public static class Digg{
        private int digg;
        private int fav;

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
