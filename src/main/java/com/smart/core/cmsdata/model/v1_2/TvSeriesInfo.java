/*
 * Carries a list of TvSeriesLm under a public data field, with accessors that store and return the
 * list unchanged.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class TvSeriesInfo extends BaseInfo {

    public List<TvSeriesLm> data;

    public List<TvSeriesLm> getData() {
        return data;
    }

    public void setData(List<TvSeriesLm> data) {
        this.data = data;
    }
}
