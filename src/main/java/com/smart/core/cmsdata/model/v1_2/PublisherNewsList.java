/*
 * Combines two lists in one response: follows, made of PublisherList.PublisherData, and items,
 * made of NewsInfoList.NewsInfo from the v1_1 package.
 */
package com.smart.core.cmsdata.model.v1_2;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

/**
 * 根据多个公众号id获取新闻列表
 *
 */
public class PublisherNewsList extends BaseInfo {

    private PublisherNewsData data;

    public PublisherNewsData getData() {
        return data;
    }

    public void setData(PublisherNewsData data) {
        this.data = data;
    }

    /**
     * PublisherNewsData is an inner class whose two lists are set and read separately, and each
     * getter returns the stored list itself; nothing ties an item to an entry in follows.
     */
    public class PublisherNewsData {

        private List<PublisherList.PublisherData> follows;
        private List<NewsInfoList.NewsInfo> items;

        public List<PublisherList.PublisherData> getFollows() {
            return follows;
        }

        public void setFollows(List<PublisherList.PublisherData> follows) {
            this.follows = follows;
        }

        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }

        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }
    }

}
