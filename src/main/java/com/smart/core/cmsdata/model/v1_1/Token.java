/*
 * Holds one String payload in data; getData returns it exactly as set.
 */
package com.smart.core.cmsdata.model.v1_1;

// data 为 RC4 加密后的令牌（十六进制）
public class Token extends BaseInfo {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
