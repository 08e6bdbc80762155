/*
 * Models a BaseInfo response whose data is a list of ColInfoList.ColInfo entries, read and
 * replaced through its two accessors.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class ModulerList extends BaseInfo{

    private List<ColInfoList.ColInfo> data;

    public List<ColInfoList.ColInfo> getData() {
        return data;
    }

    public void setData(List<ColInfoList.ColInfo> data) {
        this.data = data;
    }

}
