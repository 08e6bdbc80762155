/*
 * Wraps one int, isopen, inside data; isopen is an int, not a boolean, and reads 0 until set,
 * while data stays null until set.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Openvc extends BaseInfo {
    private Openvcinfo data;

    public Openvcinfo getData() {
        return data;
    }

    public void setData(Openvcinfo data) {
        this.data = data;
    }

    public static class Openvcinfo {
        private int isopen;

        public int getIsopen() {
            return isopen;
        }

        public void setIsopen(int isopen) {
            this.isopen = isopen;
        }
    }
}
