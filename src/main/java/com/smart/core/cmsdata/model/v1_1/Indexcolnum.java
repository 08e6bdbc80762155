/*
 * Holds a single int payload in data; unset, it reads 0.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Indexcolnum extends BaseInfo {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
