/*
 * Carries a list of TvSeriesBean under data; the field is public, so it can be read or replaced
 * without the accessors.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class TvSeriesDetailInfo extends BaseInfo {
    public List<TvSeriesBean> data;

    public List<TvSeriesBean> getData() {
        return data;
    }

    public void setData(List<TvSeriesBean> data) {
        this.data = data;
    }
}
