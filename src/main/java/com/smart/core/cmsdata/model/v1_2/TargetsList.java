/*
 * Same shape as SupportList but for Mysupportinfo.Targets entries; getData returns the stored list
 * itself, or null if unset.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;

import java.util.List;

public class TargetsList extends BaseInfo {

    private List<Mysupportinfo.Targets> data;

    public List<Mysupportinfo.Targets> getData() {
        return data;
    }

    public void setData(List<Mysupportinfo.Targets> data) {
        this.data = data;
    }
}
