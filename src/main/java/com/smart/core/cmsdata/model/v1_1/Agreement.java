/*
 * Response model whose data is a single string, beside the status and message inherited from
 * BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

public class Agreement extends BaseInfo {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
