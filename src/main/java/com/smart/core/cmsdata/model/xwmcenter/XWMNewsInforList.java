/*
 * Holds page content. XWMNewsInforList extends BaseInfo and wraps one NewsInfor, which groups a
 * classs list of XWMLmData entries with banner and items lists of NewsInfoList.NewsInfo. Both
 * nested classes are static, so unlike the vote models they can be created without an enclosing
 * instance, for example new XWMNewsInforList.XWMLmData().
 */
package com.smart.core.cmsdata.model.xwmcenter;

import com.smart.core.cmsdata.model.v1_1.BaseInfo;
import com.smart.core.cmsdata.model.v1_1.NewsInfoList;

import java.util.List;

/**
 * info 班级首页稿件
 */
public class XWMNewsInforList extends BaseInfo {

    private NewsInfor data;

    public NewsInfor getData() {
        return data;
    }

    public void setData(NewsInfor data) {
        this.data = data;
    }

    public static class NewsInfor{
        /**
         * Entries here use this file's own XWMLmData, not the LmInforList.LmData that
         * XWMLmInforList uses for its cols.
         */
        private List<XWMLmData> classs;
        private List<NewsInfoList.NewsInfo> banner;
        private List<NewsInfoList.NewsInfo> items;

        public List<XWMLmData> getClasss() {
            return classs;
        }

        public void setClasss(List<XWMLmData> classs) {
            this.classs = classs;
        }

        public List<NewsInfoList.NewsInfo> getBanner() {
            return banner;
        }
        public void setBanner(List<NewsInfoList.NewsInfo> banner) {
            this.banner = banner;
        }
        public List<NewsInfoList.NewsInfo> getItems() {
            return items;
        }
        public void setItems(List<NewsInfoList.NewsInfo> items) {
            this.items = items;
        }

    }

    /**
     * Describes one entry in classs. id and lmid are separate ints, and no link between them is
     * enforced here.
     */
    public static class XWMLmData{
        private String icon;
        private int id;
        private int lmid;//lm_id
        private String title;//标题
        /**
         * With 1 and 2 as the documented values, an unset field reads 0 and matches neither.
         */
        private int type;//类型 1标签2栏目

        public void setLmid(int lmid) {
            this.lmid = lmid;
        }
        public int getLmid() {
            return lmid;
        }
        public void setType(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public String getTitle() {
            return title;
        }
        public void setIcon(String icon) {
            this.icon = icon;
        }
        public String getIcon() {
            return icon;
        }

    }
}
