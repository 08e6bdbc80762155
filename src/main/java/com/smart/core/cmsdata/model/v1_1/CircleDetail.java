/*
 * Response model that holds one CircleItem.Circle as data, the single-record counterpart of the
 * list carried by CircleItem.
 */
package com.smart.core.cmsdata.model.v1_1;

public class CircleDetail extends BaseInfo {
    private CircleItem.Circle data;

    public CircleItem.Circle getData() {
        return data;
    }

    public void setData(CircleItem.Circle data) {
        this.data = data;
    }
}
