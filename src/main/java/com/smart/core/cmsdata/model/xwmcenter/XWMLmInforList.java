/*
 * Holds page content. XWMLmInforList extends BaseInfo and wraps one XWMLmInfor, which pairs banner
 * entries of NewsInfoList.NewsInfo with column entries of LmInforList.LmData.
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.LmInforList;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

/**
 * info 班级首页稿件
 */
public class XWMLmInforList extends BaseInfo{

    private XWMLmInfor data;

    public XWMLmInfor getData() {
        return data;
    }

    public void setData(XWMLmInfor data) {
        this.data = data;
    }

    /**
     * Inner class, so it needs an enclosing XWMLmInforList to be created. banner and cols are
     * independent lists, and either may be null.
     */
    public class XWMLmInfor{
        private List<NewsInfoList.NewsInfo> banner;
        private List<LmInforList.LmData> cols;


        public List<LmInforList.LmData> getCols() {
            return cols;
        }
        public void setCols(List<LmInforList.LmData> cols) {
            this.cols = cols;
        }

        public List<NewsInfoList.NewsInfo> getBanner() {
            return banner;
        }
        public void setBanner(List<NewsInfoList.NewsInfo> banner) {
            this.banner = banner;
        }

    }
}
