/*
 * Response model whose data is a list of NewsInfoList.NewsInfo entries, reusing that nested type
 * beside the status and message from BaseInfo.
 */
package com.smart.core.cmsdata.model.v1_1;

import java.util.List;

public class EbNewBean extends BaseInfo {
    private List<NewsInfoList.NewsInfo> data;

    public List<NewsInfoList.NewsInfo> getData() {
        return data;
    }

    public void setData(List<NewsInfoList.NewsInfo> data) {
        this.data = data;
    }
}
