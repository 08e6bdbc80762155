/*
 * Holds home page data. XWMIndexList extends BaseInfo and wraps one XWMIndex, which bundles a list
 * of NewsInfoList.NewsInfo entries, a list of ColInfoList.ColInfo modules and a logo string.
 * Setters store the given list references without copying them.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.ColInfoList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

/**
 * info 首页列表信息
 */
public class XWMIndexList extends BaseInfo{
    private XWMIndex data;

    public XWMIndex getData() {
        return data;
    }

    public void setData(XWMIndex data) {
        this.data = data;
    }

    /**
     * Inner class, so instances are made through an enclosing XWMIndexList; each field is null
     * until its setter runs.
     */
    public class XWMIndex{
        private List<NewsInfoList.NewsInfo> list;
        private List<ColInfoList.ColInfo> moduler;
        private String logo;
        public void setLogo(String logo) {
            this.logo = logo;
        }
        public String getLogo() {
            return logo;
        }
        public List<NewsInfoList.NewsInfo> getList() {
            return list;
        }
        public void setList(List<NewsInfoList.NewsInfo> list) {
            this.list = list;
        }
        public List<ColInfoList.ColInfo> getModuler() {
            return moduler;
        }
        public void setModuler(List<ColInfoList.ColInfo> moduler) {
            this.moduler = moduler;
        }

    }
}
