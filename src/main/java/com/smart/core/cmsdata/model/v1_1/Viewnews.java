/*
 * Holds a view-count response: a static nested Viewnew with the ints hits and integral, stored in
 * data and reached through getData.
 */
package com.smart.core.cmsdata.model.v1_1;

/**
 * 浏览量接口返回的数据
 *
 */
public class Viewnews extends BaseInfo {

    private Viewnew data;

    public Viewnew getData() {
        return data;
    }

    public void setData(Viewnew data) {
        this.data = data;
    }

    public static class Viewnew {

        /**
         * Both counts are primitive ints and read 0 until they are set.
         */
        private int hits;
        private int integral;

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }

}
