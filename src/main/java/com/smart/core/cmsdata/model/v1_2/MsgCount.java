/*
 * Carries one int data value with the BaseInfo fields; an unset value reads as 0.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class MsgCount extends BaseInfo {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
