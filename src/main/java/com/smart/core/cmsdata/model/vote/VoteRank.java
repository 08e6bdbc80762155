/*
 * Holds one primitive int in data beside the BaseInfo fields. It reads 0 when unset and is never
 * null.
 */
package com.smart.core.cmsdata.model.vote;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

public class VoteRank extends BaseInfo {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
