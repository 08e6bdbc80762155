/*
 * Subclass of BaseInfo whose data is a single int rather than a nested object.
 */
package com.smart.core.cmsdata.model.v1_1;

// data 为本次获得的积分
public class BaseInfoPoint extends BaseInfo {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
