/*
 * Holds a list of XWMServicetype.Servicetype elements beside the BaseInfo fields, so changing that
 * class changes what this list holds.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import java.util.List;

public class XWMHelptype extends BaseInfo {
    private List<XWMServicetype.Servicetype> data;

    public List<XWMServicetype.Servicetype> getData() {
        return data;
    }

    public void setData(List<XWMServicetype.Servicetype> data) {
        this.data = data;
    }
}
