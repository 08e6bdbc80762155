/*
 * Reuses RecommendList.Recommend as its single data payload instead of declaring a nested type,
 * and that payload is null until setData is called.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

/**
 * 投诉建议留言返回信息
 *
 */
public class RecommendDetail extends BaseInfo {

    private RecommendList.Recommend data;

    public RecommendList.Recommend getData() {
        return data;
    }

    public void setData(RecommendList.Recommend data) {
        this.data = data;
    }


}
